/*
 * Runnable that the reader posts through TimeoutHandler to call onComplete on each of its
 * listeners, holding the lock of the listener collection while iterating.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureSyncListener;

class ErrorNotifyTask implements Runnable {
    final BloodPressureReader owner;

    ErrorNotifyTask(BloodPressureReader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BloodPressureSyncListener l : owner.listeners) {
                    l.onComplete();
                }
            }
        }
    }
}
