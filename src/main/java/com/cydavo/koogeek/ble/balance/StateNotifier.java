/*
 * Reports byte 6 of a command 85 frame from BalanceCallback to each listener's onBalanceSync,
 * holding the lock on the owner's listener collection.
 */
package com.cydavo.koogeek.ble.balance;

import com.cydavo.koogeek.ble.listener.balance.BalanceSyncListener;

class StateNotifier implements Runnable {
    final BalanceCallback owner;
    final byte enabled;

    StateNotifier(BalanceCallback owner, byte enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BalanceSyncListener listener : owner.listeners) {
                    // Only a byte of exactly 1 gives true; 0, 2 or any other value gives false.
                    listener.onBalanceSync(enabled == 1);
                }
            }
        }
    }
}
