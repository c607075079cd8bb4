/*
 * Runnable that BloodPressureGattCallback posts for a reading that passed its range check; when
 * run, it holds the owner's listener list as a lock and gives the reading to each DataListener's
 * onBloodPressureSaved, doing nothing if the list is null.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.listener.DataListener;

class BloodPressureNotifier implements Runnable {
    final BloodPressureData data;
    final BloodPressureGattCallback owner;

    BloodPressureNotifier(BloodPressureGattCallback owner, BloodPressureData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (DataListener listener : owner.listeners) {
                    listener.onBloodPressureSaved(data);
                }
            }
        }
    }
}
