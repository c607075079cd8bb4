package com.cydavo.koogeek.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.cydavo.koogeek.ble.devices.DeviceModels;
import com.cydavo.koogeek.ble.callback.ScanCallback;
import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.protocol.DeviceUtil;

/**
 * This class provides method to perform Bluetooth LE device scan.
 */
public class BleScanner {
    /**
     * Static, so one lock orders scan start, stop and result delivery in NameFilteredScanCallback
     * across all instances.
     */
    static final Object scanLock = new Object();
    private BluetoothAdapter adapter;

    private BluetoothAdapter.LeScanCallback scanCallback;

    BleScanner(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Starts a scan for the supported device models.
     * Matching devices will be notified via the callback.
     *
     * @param context  The context required for dependencies
     * @param listener The listener which will receive the LE device
     * @return <code>true</code>, if the scan was started successfully
     */
    public boolean startScan(Context context, ScanCallback listener) {
        return startScanFiltered(context, listener, DeviceModels.modelNames);
    }

    /**
     * Starts a scan for Bluetooth LE devices whose names match the given filter list.
     * Matching devices will be notified via the callback. A running scan is stopped first.
     *
     * @param context  The context required for dependencies
     * @param listener The listener which will receive the LE device
     * @param names    The device names to match; the supported models are used when <code>null</code>
     * @return <code>true</code>, if the scan was started successfully
     */
    public boolean startScanFiltered(Context context, ScanCallback listener, String... names) {
        if (!DeviceUtil.isBluetoothEnabled(context)) {
            return false;
        }
        if (listener == null) {
            Logger.logError("ScanDeviceListener is null!");
            return false;
        }
        // An empty array is kept as is; calling this with no names passes an empty array, not
        // null.
        if (names == null) {
            names = DeviceModels.modelNames;
        }

        boolean started = false;
        synchronized (scanLock) {
            // Only one scan runs at a time. The previous callback is stopped before it is
            // replaced, so the old listener stops getting results.
            if (scanCallback != null) {
                adapter.stopLeScan(scanCallback);
                scanCallback = null;
            }
            scanCallback = new NameFilteredScanCallback(this, names, listener);
            Logger.logInfo("Start Scan");
            // scanCallback stays set even when startLeScan returns false, so stopScan still calls
            // stopLeScan on it.
            started = adapter.startLeScan(scanCallback);
        }

        return started;
    }

    /**
     * Stops an ongoing scan for Bluetooth LE devices, if any.
     */
    public void stopScan() {
        synchronized (scanLock) {
            // Once scanCallback is null, further calls do nothing.
            if (scanCallback != null) {
                Logger.logInfo("Stop Scan");
                adapter.stopLeScan(scanCallback);
                scanCallback = null;
            }
        }
    }
}
