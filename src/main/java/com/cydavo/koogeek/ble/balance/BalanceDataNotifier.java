/*
 * Delivers one parsed weighing from a stable-weight frame of BalanceCallback to each registered
 * listener's onBalanceStable when run. It holds the lock on the owner's listener collection during
 * the loop and does nothing if that collection is null.
 */
package com.cydavo.koogeek.ble.balance;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.listener.balance.BalanceSyncListener;

class BalanceDataNotifier implements Runnable {
    final BalanceCallback owner;
    final BalanceData data;

    BalanceDataNotifier(BalanceCallback owner, BalanceData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BalanceSyncListener listener : owner.listeners) {
                    listener.onBalanceStable(data);
                }
            }
        }
    }
}
