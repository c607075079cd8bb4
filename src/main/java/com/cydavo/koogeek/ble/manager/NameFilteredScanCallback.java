package com.cydavo.koogeek.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.cydavo.koogeek.ble.callback.ScanCallback;
import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.protocol.CollectionUtil;

/**
 * Internal callback that forwards only scanned devices whose names are in the filter list.
 */
class NameFilteredScanCallback implements BluetoothAdapter.LeScanCallback {

    final BleScanner scanner;
    final String[] nameFilters;
    final ScanCallback listener;

    NameFilteredScanCallback(BleScanner scanner, String[] filters, ScanCallback listener) {
        this.scanner = scanner;
        this.nameFilters = filters;
        this.listener = listener;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The listener runs outside the scan lock: it takes the DeviceManager monitor, which
        // connect, reconnect and addDevice hold while they call the scanner.
        boolean matched;
        synchronized (BleScanner.scanLock) {
            // Reads the manager's registry, so results must only arrive after DeviceManager.init.
            Logger.logInfo("DeviceName = " + device.getName() + " , " + DeviceManager.getInstance().getRegistry().getDevices().size());
            matched = CollectionUtil.containsString(nameFilters, device.getName());
        }
        if (matched) {
            listener.onDeviceFound(device);
        }
    }
}
