/*
 * Scan callback for DeviceManager.connect: on a device whose name passed the filter, it stops the
 * scan and hands the found BluetoothDevice to addDevice, together with the stored session, context
 * and listener. addDevice then registers and connects that device.
 */
package com.cydavo.koogeek.ble.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.callback.ScanCallback;
import com.cydavo.koogeek.ble.listener.MeasureListener;

class ConnectListener implements ScanCallback {

    final DeviceManager manager;
    final ConnectionApi device;
    final Context context;
    final MeasureListener callback;

    ConnectListener(final DeviceManager manager, ConnectionApi device,
                    Context context, MeasureListener callback) {
        this.manager = manager;
        this.device = device;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        manager.scanner.stopScan();
        manager.addDevice(this.device, context, device, callback);
    }
}
