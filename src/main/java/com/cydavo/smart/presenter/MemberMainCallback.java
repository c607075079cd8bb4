package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.MemberEntity;

/**
 * Reports the reply to a change of main member through showMemberIdError; on ret 1 the view
 * updates the local members (AppManager.updateMainMember).
 */
class MemberMainCallback implements ResponseListener<BaseJson> {
    final MemberPresenter presenter;

    final MemberEntity member;

    MemberMainCallback(MemberPresenter presenter, MemberEntity member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onSuccess(BaseJson response) {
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
