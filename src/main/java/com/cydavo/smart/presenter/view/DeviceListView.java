/*
 * Callbacks for a screen that receives a device list response along with a tag, or an error code
 * and message.
 */
package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;
import com.cydavo.smart.presenter.base.BaseView;

public interface DeviceListView extends BaseView {

    void showDevices(ListBaseJson<DeviceEntity> listBaseJson, String tag);

    void showError(int code, String message);
}
