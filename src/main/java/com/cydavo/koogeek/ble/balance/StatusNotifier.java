/*
 * Tells each listener through onBalanceEnd that BalanceCallback received a command 10 frame,
 * passing a DeviceInfo copy while locking the owner's listener collection. It does not disconnect
 * anything itself.
 */
package com.cydavo.koogeek.ble.balance;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.balance.BalanceSyncListener;

class StatusNotifier implements Runnable {
    final BalanceCallback owner;
    final DeviceInfo status;

    StatusNotifier(BalanceCallback owner, DeviceInfo status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (BalanceSyncListener listener : owner.listeners) {
                    listener.onBalanceEnd(status);
                }
            }
        }
    }
}
