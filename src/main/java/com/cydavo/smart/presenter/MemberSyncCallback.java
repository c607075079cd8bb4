/*
 * Handles the reply to MemberPresenter.syncMember. It saves the member to the local database on
 * any reply that reaches onSuccess. Server results and transport errors both go to the view's
 * showDeleteError.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.MemberEntity;

class MemberSyncCallback implements ResponseListener<BaseJson> {

    final MemberPresenter presenter;

    final MemberEntity member;

    MemberSyncCallback(MemberPresenter presenter, MemberEntity member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onSuccess(BaseJson response) {
        //增加本地数据库
        new MemberDao().saveOrUpdate(member);
        if (presenter.view != null) {
            // ret and msg are reported whatever their value; the local save above has already run.
            presenter.view.showDeleteError(response.getRet(), response.getMsg());
        }
    }


    @Override
    public void onError(int errorCode, String errorMsg, BaseJson tag) {
        if (presenter.view != null) {
            presenter.view.showDeleteError(errorCode, errorMsg);
        }
    }
}
