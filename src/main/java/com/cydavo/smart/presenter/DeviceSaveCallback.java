package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.entities.DeviceEntity;

class DeviceSaveCallback implements ResponseListener<BaseJson> {
    final DeviceEntity entity;
    final DevicePresenter presenter;

    DeviceSaveCallback(final DevicePresenter presenter, final DeviceEntity entity){
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void onSuccess(BaseJson baseJson) {
        // The local save sits inside the view check. After release, a successful response stores
        // nothing locally. The device is now the account's (state 1), so the next sync replaces
        // this row with the server's instead of adding one beside it.
        if (presenter.deviceView != null) {
            entity.setStateType(DeviceEntity.STATE_TYPE_IS_MINE);
            new DeviceDao().save(entity);
            presenter.deviceView.showJsonResult(baseJson, baseJson.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, BaseJson baseJson) {
        // On error the device is not saved locally.
        if (presenter.deviceView != null) {
            presenter.deviceView.showError(errorCode, volleyError);
        }
    }
}
