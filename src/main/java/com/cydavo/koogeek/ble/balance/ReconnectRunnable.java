/*
 * Calls disconnectAsync on the owner's connection when run; BalanceCallback posts it through
 * TimeoutHandler with a delay of 0 or 3000 ms.
 */
package com.cydavo.koogeek.ble.balance;

class ReconnectRunnable implements Runnable {
    final BalanceCallback owner;

    ReconnectRunnable(BalanceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.connection.disconnectAsync();
    }
}
