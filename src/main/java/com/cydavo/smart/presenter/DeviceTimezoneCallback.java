/*
 * Relays the reply to a device update, which carries the time zone from updateDevice, to
 * deviceView. It sends the full response plus message, or the error code and text. A null
 * deviceView, after release or with the list-view constructor, drops it.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.BaseJson;

class DeviceTimezoneCallback implements ResponseListener<BaseJson> {
    final DevicePresenter presenter;

    DeviceTimezoneCallback(final DevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseJson baseJson) {
        if (presenter.deviceView != null) {
            presenter.deviceView.showJsonResult(baseJson, baseJson.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, BaseJson baseJson) {
        if (presenter.deviceView != null) {
            presenter.deviceView.showError(errorCode, volleyError);
        }
    }
}
