/*
 * Runnable that starts service discovery on the captured BluetoothGatt; the outcome arrives later
 * through onServicesDiscovered.
 */
package com.cydavo.koogeek.ble.gatt;

import android.bluetooth.BluetoothGatt;

class ServiceDiscoveryTask implements Runnable {
    final BluetoothGatt gatt;
    final BaseGattCallback owner;
    ServiceDiscoveryTask(BaseGattCallback owner, BluetoothGatt gatt) {
        this.owner = owner;
        this.gatt = gatt;
    }

    @Override
    public void run() {
        this.gatt.discoverServices();
    }
}
