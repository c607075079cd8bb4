/*
 * Runs on TimeoutHandler after disconnectAsync posts it: resets the owner's settings, then, if a
 * gatt is open, disconnects it and refreshes it through DeviceUtil without closing it.
 */
package com.cydavo.koogeek.ble.connection;

import com.cydavo.koogeek.ble.protocol.DeviceUtil;

class DisconnectGattTask implements Runnable {
    final BleConnection owner;

    DisconnectGattTask(BleConnection apiBleOperator) {
        this.owner = apiBleOperator;
    }

    @Override
    public void run() {
        owner.settings.reset();
        if (owner.gatt != null) {
            owner.gatt.disconnect();
            DeviceUtil.refreshGatt(owner.gatt);
        }
    }
}
