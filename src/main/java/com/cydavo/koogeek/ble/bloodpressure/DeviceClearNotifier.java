/*
 * Runnable that BloodPressureDeviceCallback posts when a reading is too small; on run it calls
 * onComplete on each BloodPressureReadyListener, locking the listener list and skipping it when
 * null.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureReadyListener;

class DeviceClearNotifier implements Runnable {
    final BloodPressureDeviceCallback owner;

    DeviceClearNotifier(BloodPressureDeviceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BloodPressureReadyListener listener : owner.listeners) {
                    listener.onComplete();
                }
            }
        }
    }
}
