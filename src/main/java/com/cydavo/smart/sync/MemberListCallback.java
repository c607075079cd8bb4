package com.cydavo.smart.sync;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

class MemberListCallback implements ResponseListener<ListBaseJson<MemberEntity>> {
    final SyncMembersTask task;

    MemberListCallback(SyncMembersTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ListBaseJson<MemberEntity> data) {
        // Only a non-empty list is saved. A null or empty list has nothing to save and is reported
        // as done, so the sync still finishes.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            this.task.uploadMembers(data.getList());
        } else {
            task.reporter.putResult("result_get_member_list", 1);
            task.reporter.putFlag("com.cydavo.koogeek.sync.member.list", true);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, ListBaseJson<MemberEntity> errorResponse) {
        // Failure reports 2 and a false member-list flag.
        task.reporter.putResult("result_get_member_list", 2);
        task.reporter.putFlag("com.cydavo.koogeek.sync.member.list", false);
    }
}
