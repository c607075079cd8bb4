/*
 * BP1 counterpart of BloodPressureNotifier: BloodPressureDeviceCallback posts it with a reading
 * that passed the range check, and on run it calls onBloodPressureSaved on each
 * BloodPressureReadyListener while synchronized on the listener list, skipping a null list.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureReadyListener;

class DeviceBloodPressureNotifier implements Runnable {
    final BloodPressureData data;
    final BloodPressureDeviceCallback owner;

    DeviceBloodPressureNotifier(BloodPressureDeviceCallback owner, BloodPressureData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BloodPressureReadyListener listener : owner.listeners) {
                    listener.onBloodPressureSaved(data);
                }
            }
        }
    }
}
