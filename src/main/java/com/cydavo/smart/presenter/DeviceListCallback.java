/*
 * Delivers a device-list reply to the presenter's list view: the whole response and its message on
 * success, or the error code and text on failure. Only wifiView is read, so a presenter built with
 * the BaseJsonView constructor, or released, drops the reply.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

class DeviceListCallback implements ResponseListener<ListBaseJson<DeviceEntity>> {

    final DevicePresenter presenter;

    DeviceListCallback(final DevicePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ListBaseJson<DeviceEntity> deviceEntityListBaseJson) {
        if(presenter.wifiView != null){
            presenter.wifiView.showDevices(deviceEntityListBaseJson, deviceEntityListBaseJson.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, ListBaseJson<DeviceEntity> deviceEntityListBaseJson) {
        if(presenter.wifiView != null){
            presenter.wifiView. showError(errorCode, volleyError);
        }
    }
}
