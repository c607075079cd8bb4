package com.cydavo.scale.activities;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;

/**
 * Brings a connected scale the account does not know onto the UI thread.
 */
class UnknownScaleRunnable implements Runnable {
    final WeighingActivity activity;
    final DeviceInfo deviceInfo;

    UnknownScaleRunnable(WeighingActivity activity, DeviceInfo deviceInfo) {
        this.activity = activity;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        activity.onUnknownScale(deviceInfo);
    }
}
