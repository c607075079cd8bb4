/*
 * Forwards the reply to a device-data delete request to the view's showError3. Success passes the
 * server ret and msg, failure the transport code and text. A detached view drops it.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BaseJson;

class UploadCallback implements ResponseListener<BaseJson> {
    final UploadPresenter presenter;
    UploadCallback(final UploadPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseJson baseJson) {

        if (presenter.view != null) {
            presenter.view. showError3(baseJson.getRet(),baseJson.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, BaseJson baseJson) {
        if (presenter.view != null) {
            presenter.view.showError3(errorCode,volleyError);
        }
    }
}
