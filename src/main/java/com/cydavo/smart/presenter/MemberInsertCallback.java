/*
 * Handles the reply to MemberPresenter.insertMember. It takes the new member id from the reply
 * message and saves the member locally. On ret 1 it starts a record sync and sends a
 * user-data-change broadcast. Each outcome is reported through the view's showMember together with
 * the member.
 */
package com.cydavo.smart.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.services.SyncIntentService;
import com.cydavo.ttutil.log.Logger;

class MemberInsertCallback implements ResponseListener<BaseJson> {

    final MemberPresenter presenter;

    final MemberEntity member;

    MemberInsertCallback(MemberPresenter presenter, MemberEntity member) {
        this.presenter = presenter;
        this.member = member;
    }


    @Override
    public void onSuccess(BaseJson response) {
        try {
            // The reply msg must be the id as decimal text. For example, msg "42" sets memberId to
            // 42.
            int memberID = Integer.parseInt(response.getMsg());
            member.setMemberId(memberID);
        } catch (NumberFormatException e) {
            // A non-numeric msg only logs here. The member keeps its previous id and is still
            // saved below.
            Logger.e(MemberPresenter.TAG, "insertUser complete format msg fail :" + e.toString());
        }
        // The member is saved whatever ret is, and before the view check, so local storage happens
        // even when no view is attached.
        new MemberDao().saveOrUpdate(member);
        if (presenter.view != null) {
            // Sync and broadcast run only on ret 1. Both need the view's context, so they are
            // skipped when the view is null.
            if (response.getRet() == 1) {
                SyncIntentService.startSyncRecords(presenter.view.getContext());
                LocalBroadcastManager.getInstance(presenter.view.getContext()).sendBroadcast(new Intent("koogeek.intent.action.USER_DATA_CHANGE"));
            }
            if (presenter.view != null) {
                presenter.view.showMember(response.getRet(), response.getMsg(), member);
            }
        }

    }

    @Override
    public void onError(int errorCode, String errorMsg, BaseJson tag) {
        if (presenter.view != null) {
            presenter.view.showMember(errorCode, errorMsg, member);
        }
    }
}
