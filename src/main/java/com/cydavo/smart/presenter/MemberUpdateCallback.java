/*
 * Handles the reply to MemberPresenter.updateMember. It deletes the member's local row, and on ret
 * 1 it starts a record sync and broadcasts a user-data-change intent. It reports through the
 * view's showError.
 */
package com.cydavo.smart.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.services.SyncIntentService;

class MemberUpdateCallback implements ResponseListener<BaseJson> {

    final MemberPresenter presenter;

    final MemberEntity member;

    MemberUpdateCallback(MemberPresenter presenter, MemberEntity member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onSuccess(BaseJson response) {
        // The local row is deleted on every reply that reaches onSuccess, before ret is checked.
        new MemberDao().delete(member);
        if (presenter.view != null) {
            if (response.getRet() == 1) {
                // This and the broadcast need the view's context, so both are skipped when the
                // view is null.
                SyncIntentService.startSyncRecords(presenter.view.getContext());//同步数据
                LocalBroadcastManager.getInstance(presenter.view.getContext()).sendBroadcast(new Intent("koogeek.intent.action.USER_DATA_CHANGE"));
            }

            if (presenter.view != null) {
                // The message slot carries the member's image URL, not the server msg.
                presenter.view.showError(response.getRet(), member.getImageUrl());
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, BaseJson tag) {
        if (presenter.view != null) {
            presenter.view.showError(errorCode, errorMsg);
        }
    }
}
