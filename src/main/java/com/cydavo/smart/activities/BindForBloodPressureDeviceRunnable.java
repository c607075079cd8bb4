/*
 * Carries a DeviceEntity built by the blood-pressure device callback to the UI thread, then passes
 * it to the owning activity's checkDevice when run.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.entities.DeviceEntity;

class BindForBloodPressureDeviceRunnable implements Runnable {
    final BindForBloodPressureDeviceCallback callback;
    final DeviceEntity entity;

    BindForBloodPressureDeviceRunnable(BindForBloodPressureDeviceCallback callback_,
                                                   DeviceEntity entity_) {
        callback = callback_;
        entity = entity_;
    }

    @Override
    public void run() {
        callback.activity.checkDevice(entity);
    }
}
