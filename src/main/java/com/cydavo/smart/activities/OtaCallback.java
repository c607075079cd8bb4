package com.cydavo.smart.activities;

import android.bluetooth.BluetoothDevice;

import com.cydavo.koogeek.ble.callback.ScanCallback;

/**
 * Scan results of the firmware update screen, handed to its main-thread handler.
 */
class OtaCallback implements ScanCallback {
    final OTAActivity activity;

    OtaCallback(OTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
        activity.retryHandler.obtainMessage(1, bluetoothDevice).sendToTarget();
    }
}
