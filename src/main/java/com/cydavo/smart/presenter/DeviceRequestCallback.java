/*
 * Passes the reply to a device unbind request to the presenter's deviceView: the whole response
 * with its message on success, or the error code and text. Nothing happens when deviceView is
 * null.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BaseJson;

class DeviceRequestCallback implements ResponseListener<BaseJson> {
    final DevicePresenter presenter;

    DeviceRequestCallback(final DevicePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseJson baseJson) {
        if (presenter.deviceView != null) {
            presenter.deviceView.showJsonResult(baseJson,baseJson.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, BaseJson baseJson) {
        if (presenter.deviceView != null) {
            presenter.deviceView.showError(errorCode,volleyError);
        }
    }
}
