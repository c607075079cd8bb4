/*
 * Runnable that BloodPressureGattCallback posts to end a session; when run, it calls onComplete on
 * each DataListener under the listener list's lock, or does nothing if the list is null.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.listener.DataListener;

class ClearNotifier implements Runnable {
    final BloodPressureGattCallback owner;

    ClearNotifier(BloodPressureGattCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (DataListener listener : owner.listeners) {
                    listener.onComplete();
                }
            }
        }
    }
}
