/*
 * Sends the outcome of a ResetPasswordPresenter request to its view's showError2, using the same
 * call for success and failure so that only the code separates them.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BaseJson;

class ResetPasswordCallback implements ResponseListener<BaseJson> {
    final ResetPasswordPresenter presenter;
    
    ResetPasswordCallback(final ResetPasswordPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseJson baseJson) {
        if(presenter.view!=null){
            presenter.view.showError2(baseJson.getRet(),baseJson.getMsg());
        }
    }

    /**
     * Skipped silently when the view is null.
     */
    @Override
    public void onError(int i, String s, BaseJson baseJson) {
        if(presenter.view!=null){
            presenter.view.showError2(i,s);
        }
    }
}
