/*
 * Delivers a throttled weighing from BalanceCallback, at most one per 10000 ms, to each listener's
 * onBalanceUnstable. It holds the lock on the owner's listener collection, and a null collection
 * skips delivery.
 */
package com.cydavo.koogeek.ble.balance;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.listener.balance.BalanceSyncListener;

class WeightNotifier implements Runnable {
    final BalanceCallback owner;
    final BalanceData data;

    WeightNotifier(BalanceCallback owner, BalanceData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BalanceSyncListener listener : owner.listeners) {
                    listener.onBalanceUnstable(data);
                }
            }
        }
    }
}
