/*
 * Passes a BalanceCallback error-report parse result to each listener's onBalanceResult when run.
 * It iterates while holding the lock on the owner's listener collection, and a null collection
 * means no listener is called.
 */
package com.cydavo.koogeek.ble.balance;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.listener.balance.BalanceSyncListener;

class ErrorNotifier implements Runnable {
    final BalanceCallback owner;
    final BalanceData data;

    ErrorNotifier(BalanceCallback owner, BalanceData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BalanceSyncListener listener : owner.listeners) {
                    listener.onBalanceResult(data);
                }
            }
        }
    }
}
