/*
 * Handles the reply to an image upload. It stores the returned URL on the member and chains into
 * MemberPresenter.updateMember, so the changed member goes to the server next. Upload errors go to
 * the view's showError.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.responses.InfoBaseJson;

class MemberImageUploadCallback implements ResponseListener<InfoBaseJson<String>> {

    final MemberPresenter presenter;
    final MemberEntity member;

    MemberImageUploadCallback(MemberPresenter presenter, MemberEntity member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onSuccess(InfoBaseJson<String> response) {
        String fileImageUrl = response.getInfo();
        member.setImageUrl(fileImageUrl);
        // Uses MemberPresenter.TAG rather than the TAG that uploadMemberImage was called with.
        presenter.updateMember(MemberPresenter.TAG, member);
    }

    @Override
    public void onError(int errorCode, String errorMsg, InfoBaseJson<String> tag) {
        if (presenter.view != null) {
            presenter.view.showError(errorCode, errorMsg);
        }
    }

}
