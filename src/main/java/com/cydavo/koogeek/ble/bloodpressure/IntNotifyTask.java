/*
 * Runnable that hands one int, which the reader posts when handling 2A19, to onStatus of each of
 * the owner's listeners while holding the lock of the listener collection.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureSyncListener;

class IntNotifyTask implements Runnable {
    final BloodPressureReader owner;
    final int value;

    IntNotifyTask(BloodPressureReader owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BloodPressureSyncListener listener : owner.listeners) {
                    listener.onStatus(value);
                }
            }
        }
    }
}
