/*
 * Carries one pulse count from a 32-type frame of BloodPressureDeviceCallback to each
 * BloodPressureReadyListener's onBloodPressureInfo under the listener list lock, with no ready
 * check, unlike ReadingNotifier.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureReadyListener;

class LevelNotifier implements Runnable {
    final PulseData entity;
    final BloodPressureDeviceCallback owner;

    LevelNotifier(BloodPressureDeviceCallback owner, PulseData entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BloodPressureReadyListener listener : owner.listeners) {
                    listener.onBloodPressureInfo(entity);
                }
            }
        }
    }
}
