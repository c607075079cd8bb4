/*
 * Delivers the parse of a 4 or 5 frame, received while the connection reports power on, to each
 * listener's onBalanceResult. It locks the owner's listener collection during the loop, and a null
 * collection skips delivery.
 */
package com.cydavo.koogeek.ble.balance;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.listener.balance.BalanceDataListener;

class HistoryNotifier implements Runnable {
    final BalanceV2Callback owner;
    final BalanceData data;

    HistoryNotifier(BalanceV2Callback owner, BalanceData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BalanceDataListener listener : owner.listeners) {
                    listener.onBalanceResult(data);
                }
            }
        }
    }
}
