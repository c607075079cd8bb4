/*
 * Reports the outcome of a password change through showBindResult. It passes the new password back
 * with either the server's ret and msg or the transport error code and text.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BaseJson;

class ChangePasswordCallback implements ResponseListener<BaseJson> {
    final ChangePasswordPresenter presenter;
    /**
     * The new password, kept so the view receives it together with the result.
     */
    final String pwd;

    ChangePasswordCallback(final ChangePasswordPresenter presenter, final String pwd){
        this.presenter = presenter;
        this.pwd = pwd;
    }

    @Override
    public void onSuccess(BaseJson baseJson) {
        if(presenter.view != null){
            presenter.view. showBindResult(baseJson.getRet(), baseJson.getMsg(), pwd);
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, BaseJson baseJson) {
        if(presenter.view != null){
            presenter.view. showBindResult(errorCode, volleyError, pwd);
        }
    }
}
