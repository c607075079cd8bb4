/*
 * Common base of the balance, blood-pressure, pair and temperature listeners, carrying device data
 * and an int status.
 */
package com.cydavo.koogeek.ble.listener;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;

public interface MeasureListener {

    void onDataReceived(DeviceInfo device);

    void onDataReceived(DeviceInfo device, boolean result);

    void onStatus(int status);
}
