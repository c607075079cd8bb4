/*
 * Runnable that FitGattCallback posts with the battery level decoded from a one-byte Battery Level
 * value; on run it hands that value to each PairSyncListener's onStatus while holding the listener
 * list lock.
 */
package com.cydavo.koogeek.ble.fit;

import com.cydavo.koogeek.ble.listener.pair.PairSyncListener;

class BatteryNotifier implements Runnable {
    final FitGattCallback owner;
    final int value;

    BatteryNotifier(FitGattCallback owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (PairSyncListener listener : owner.listeners) {
                    listener.onStatus(value);
                }
            }
        }
    }
}
