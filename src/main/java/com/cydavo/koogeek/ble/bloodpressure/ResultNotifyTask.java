/*
 * Runnable that delivers the finished measurement to onBloodPressureSaved of each listener, then
 * calls reset on the owner while still holding the listener lock, so the sample lists are cleared
 * only after delivery; with a null listener collection nothing is delivered and no reset happens.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureSyncListener;

class ResultNotifyTask implements Runnable {
    final BloodPressureReader owner;
    final BloodPressureData data;

    ResultNotifyTask(BloodPressureReader owner, BloodPressureData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BloodPressureSyncListener l : owner.listeners) {
                    l.onBloodPressureSaved(data);
                }
                owner.reset();
            }
        }
    }
}
