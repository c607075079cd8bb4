/*
 * Binder that lets a bound client pause and resume BLE scanning by reaching into
 * BluetoothLeService's fields (context, bleManager, autoConnect) and its static isRunning flag.
 * resumeScan adds the service as a registry listener, which pauseScan later removes along with
 * stopping the scanner.
 */
package com.cydavo.smart.services;

import android.os.Binder;

import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.log.Logger;

public class BluetoothLeBinder extends Binder {

    final BluetoothLeService service;

    public BluetoothLeBinder(BluetoothLeService service) {
        this.service = service;
    }

    /**
     * Registers the listener whether or not scanning starts. A scan starts only when Bluetooth is
     * on and the "home_auto_scan_enable" setting (default true) holds, and only that branch clears
     * autoConnect. isRunning ends up false in both the Bluetooth-off branch and the scan branch.
     */
    public void resumeScan() {
        boolean enableAutoConnect = PrefsUtils
                .getBoolean(this.service.context, "settings", "home_auto_scan_enable", true);
        this.service.bleManager.getRegistry().addListener(this.service);
        if (!this.service.bleManager.getBluetoothHelper().isBluetoothEnabled()) {
            if (BluetoothLeService.isRunning) {
                BluetoothLeService.isRunning = false;
            }
        } else if (enableAutoConnect) {
            this.service.bleManager.getScanner().startScan(this.service,this.service);
            BluetoothLeService.isRunning = false;
            if (this.service.autoConnect) {
                this.service.autoConnect = false;
            }
        }

    }

    public void pauseScan() {
        Logger.info(BluetoothLeService.TAG, "onPause");
        this.service.bleManager.getScanner().stopScan();
        this.service.bleManager.getRegistry().removeListener(this.service);
    }
}
