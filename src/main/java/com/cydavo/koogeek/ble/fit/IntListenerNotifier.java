/*
 * Passes one captured int code to onStatus of every PairAckListener on a HealthGattCallback,
 * looping while holding the listener list's monitor and doing nothing when that list is null.
 */
package com.cydavo.koogeek.ble.fit;

import com.cydavo.koogeek.ble.listener.pair.PairAckListener;

class IntListenerNotifier implements Runnable {
    IntListenerNotifier(HealthGattCallback device, int code) {
        this.owner = device;
        this.value = code;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            synchronized (this.owner.listeners) {
                for (PairAckListener listener : this.owner.listeners) {
                    listener.onStatus(this.value);
                }
            }
        }
    }

    final HealthGattCallback owner;
    final int value;
}
