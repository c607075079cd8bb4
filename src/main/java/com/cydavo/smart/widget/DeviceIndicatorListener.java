package com.cydavo.smart.widget;

import com.cydavo.koogeek.ble.connection.ConnectionApi;

/**
 * Callbacks of MultiDeviceIndicator: a device tab or the add tab was tapped.
 */
public interface DeviceIndicatorListener {

    void onDeviceSelected(ConnectionApi connectionApi);

    void onAddDevice();
}
