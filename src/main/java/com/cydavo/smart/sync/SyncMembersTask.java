/*
 * Requests the member list. MemberListCallback either reports an empty list as done or passes the
 * members to uploadMembers, which saves them through SyncManager with a listener bound to this
 * task.
 */
package com.cydavo.smart.sync;

import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.controller.SyncManager;
import com.cydavo.smart.entities.MemberEntity;

import java.util.List;

public class SyncMembersTask extends SyncTask {
    private static final String TAG = SyncMembersTask.class.getSimpleName();

    @Override
    public void run() {
        SmartApi.getMemberList(TAG, new MemberListCallback(this));
    }

    void uploadMembers(List<MemberEntity> members) {
        SyncManager.getInstance().syncMemberListData(members, new MemberSyncListener(this));
    }
}
