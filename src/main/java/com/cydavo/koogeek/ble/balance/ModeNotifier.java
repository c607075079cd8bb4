/*
 * Passes a timestamped weighing whose subject BalanceV2Callback has already set to 1 or 2 to each
 * listener's onBalanceFinal. It holds the lock on the owner's listener collection and skips
 * delivery when that collection is null.
 */
package com.cydavo.koogeek.ble.balance;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.listener.balance.BalanceDataListener;

class ModeNotifier implements Runnable {
    final BalanceV2Callback owner;
    final BalanceData data;

    ModeNotifier(BalanceV2Callback owner, BalanceData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BalanceDataListener listener : owner.listeners) {
                    listener.onBalanceFinal(data);
                }
            }
        }
    }
}
