/*
 * Handles the server reply to MemberPresenter.deleteMember. On ret 1 it starts a record sync and
 * broadcasts a user-data-change intent, both using the view's context. It then reports ret and msg
 * through showMemberIdError. Transport errors are reported through the same view method.
 */
package com.cydavo.smart.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.services.SyncIntentService;

class MemberDeleteCallback implements ResponseListener<BaseJson> {
    final MemberPresenter presenter;

    final MemberEntity member;

    MemberDeleteCallback(MemberPresenter presenter, MemberEntity member) {
        this.presenter = presenter;
        this.member = member;
    }


    @Override
    public void onSuccess(BaseJson response) {
        // Only ret 1 triggers the DAO call, the sync and the broadcast. Any other ret goes
        // straight to reporting.
        if (response.getRet() == 1) {
            MemberDao memberDao = new MemberDao();
            memberDao.countByMemberId(member.getMemberId());

            // With ret 1 and no view, the method returns here without reporting, because the sync
            // and the broadcast both need the view's context.
            if (presenter.view == null) {
                return;
            }

            SyncIntentService.startSyncRecords(presenter.view.getContext());
            LocalBroadcastManager.getInstance(presenter.view.getContext()).sendBroadcast(new Intent("koogeek.intent.action.USER_DATA_CHANGE"));
        }

        // Reached for every ret other than 1, and for ret 1 after the sync has started and the
        // broadcast has gone out.
        if (presenter.view != null) {
            presenter.view.showMemberIdError(response.getRet(), response.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, BaseJson tag) {
        if (presenter.view != null) {
            presenter.view.showMemberIdError(errorCode, errorMsg);
        }
    }
}
