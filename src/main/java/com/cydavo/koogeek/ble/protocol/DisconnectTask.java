/*
 * Runnable that first disconnects the given GATT connection and then passes it to
 * DeviceUtil.refreshGatt.
 */
package com.cydavo.koogeek.ble.protocol;

import android.bluetooth.BluetoothGatt;

final class DisconnectTask implements Runnable{
    final BluetoothGatt gatt;

    DisconnectTask(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public void run() {
        this.gatt.disconnect();
        DeviceUtil.refreshGatt(gatt);
    }
}
