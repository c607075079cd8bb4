/*
 * Relays the phone password-reset reply to the view's showError in both cases. Success passes the
 * server's ret and msg, failure the transport code and text, so only those values distinguish the
 * two.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BaseJson;

class ResetByPhoneCallback implements ResponseListener<BaseJson> {
    final ChangePasswordPresenter presenter;

    ResetByPhoneCallback(final ChangePasswordPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseJson baseJson) {
        if(presenter.view != null){
            presenter.view. showError(baseJson.getRet(), baseJson.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, BaseJson baseJson) {
        if(presenter.view != null){
            presenter.view. showError(errorCode, volleyError);
        }
    }
}
