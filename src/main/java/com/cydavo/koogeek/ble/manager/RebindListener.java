/*
 * Scan callback for DeviceManager.reconnect: when a device with a filtered name is found, it stops
 * the scan and passes the device to bindDevice. bindDevice reuses a session already registered
 * under that address, or else registers and connects the stored one.
 */
package com.cydavo.koogeek.ble.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.callback.ScanCallback;
import com.cydavo.koogeek.ble.listener.MeasureListener;

class RebindListener implements ScanCallback {
    final DeviceManager manager;
    final ConnectionApi device;
    final Context context;
    final MeasureListener callback;

    RebindListener(final DeviceManager manager, ConnectionApi device,
                   Context context, MeasureListener callback) {
        this.manager = manager;
        this.device = device;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        manager.scanner.stopScan();
        manager.bindDevice(this.device, context, device, callback);
    }
}
