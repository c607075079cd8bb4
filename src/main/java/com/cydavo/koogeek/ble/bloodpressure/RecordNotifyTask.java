/*
 * Runnable posted after each history packet is stored; it forwards the PulseData to
 * onBloodPressureInfo of each listener under the lock of the listener collection, but only while
 * the owner's notifyEnable flag, which starts true, stays true.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureSyncListener;

class  RecordNotifyTask implements Runnable {
    final BloodPressureReader owner;
    final PulseData pulse;

    RecordNotifyTask(BloodPressureReader owner, PulseData pulse) {
        this.owner = owner;
        this.pulse = pulse;
    }

    @Override
    public void run() {
        if (owner.listeners!=null  && owner.notifyEnable) {
            synchronized (owner.listeners) {
                for (BloodPressureSyncListener listener : owner.listeners) {

                    listener.onBloodPressureInfo(pulse);
                }
            }
        }
    }
}
