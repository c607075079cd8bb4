/*
 * Callback interface whose single method receives a BluetoothDevice from its caller.
 */
package com.cydavo.koogeek.ble.callback;

import android.bluetooth.BluetoothDevice;

public interface ScanCallback {
    void onDeviceFound(BluetoothDevice bluetoothDevice);
}
