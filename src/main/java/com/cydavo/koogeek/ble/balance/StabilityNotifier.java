/*
 * Hands the parse of a command 7 frame from BalanceCallback to each listener's onBalanceFinal
 * while locking the owner's listener collection. The data may be null, because the caller posts it
 * before checking the parse.
 */
package com.cydavo.koogeek.ble.balance;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.listener.balance.BalanceSyncListener;

class StabilityNotifier implements Runnable {
    final BalanceCallback owner;
    final BalanceData data;

    StabilityNotifier(BalanceCallback owner, BalanceData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BalanceSyncListener listener : owner.listeners) {
                    listener.onBalanceFinal(data);
                }
            }
        }
    }
}
