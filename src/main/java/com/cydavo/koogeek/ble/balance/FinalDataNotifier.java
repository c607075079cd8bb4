/*
 * Hands the timestamped parse of a 6 or 7 frame, received while the connection reports power off,
 * to each listener's onBalanceUnstable. It holds the lock on the owner's listener collection and
 * is skipped when that collection is null.
 */
package com.cydavo.koogeek.ble.balance;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.listener.balance.BalanceDataListener;

class FinalDataNotifier implements Runnable {
    final BalanceV2Callback owner;
    final BalanceData data;

    FinalDataNotifier(BalanceV2Callback owner, BalanceData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BalanceDataListener listener : owner.listeners) {
                    listener.onBalanceUnstable(data);
                }
            }
        }
    }
}
