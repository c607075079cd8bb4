/*
 * Delivers a pulse count from BloodPressureGattCallback to each DataListener's
 * onBloodPressureInfo, but only if owner.ready is still true when it runs, so a not-ready FFF3
 * frame handled between posting and running drops the count.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.listener.DataListener;

class ReadingNotifier implements Runnable {
    final PulseData entity;
    final BloodPressureGattCallback owner;

    ReadingNotifier(BloodPressureGattCallback owner, PulseData entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        if (owner.listeners != null && owner.ready) {
            synchronized (owner.listeners) {
                for (DataListener listener : owner.listeners) {
                    listener.onBloodPressureInfo(entity);
                }
            }
        }
    }
}
