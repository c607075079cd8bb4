package com.cydavo.smart.activities;

import com.cydavo.smart.entities.DeviceEntity;

/**
 * Carries the built entity to checkDevice on the UI thread.
 */
class BindForFitDeviceRunnable implements Runnable {
    final BindForFitActivity activity;
    final DeviceEntity entity;

    BindForFitDeviceRunnable(BindForFitActivity activity, DeviceEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        activity.checkDevice(entity);
    }
}
