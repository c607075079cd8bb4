package com.cydavo.smart.activities;

import com.cydavo.smart.entities.DeviceEntity;

/**
 * Carries the built entity to checkDevice on the UI thread.
 */
class BindForTemperatureDeviceRunnable implements Runnable {
    final BindForTemperatureActivity activity;
    final DeviceEntity entity;

    BindForTemperatureDeviceRunnable(BindForTemperatureActivity activity, DeviceEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        activity.checkDevice(entity);
    }
}
