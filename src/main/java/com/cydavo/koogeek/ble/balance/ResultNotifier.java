/*
 * Announces a command 1 frame from BalanceCallback to every listener, passing a DeviceInfo copy,
 * while holding the lock on the owner's listener collection; it is skipped when that collection is
 * null.
 */
package com.cydavo.koogeek.ble.balance;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.balance.BalanceSyncListener;

class ResultNotifier implements Runnable {
    final BalanceCallback owner;
    final DeviceInfo result;

    ResultNotifier(BalanceCallback owner, DeviceInfo result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BalanceSyncListener listener : owner.listeners) {
                    listener.onBalanceStart(result);
                }
                // This second loop starts only after every listener has had onBalanceStart, so no
                // listener gets onDataReceived before all of them have seen the start.
                for (BalanceSyncListener listener : owner.listeners) {
                    listener.onDataReceived(result);
                }
            }
        }
    }
}
