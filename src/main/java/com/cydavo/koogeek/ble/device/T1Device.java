/*
 * Drives the KS-T1 device. It supplies a fresh KsT1Model as settings and a ProbeTemperatureDevice
 * as its GATT callback; other behavior comes from DeviceInfoConnection.
 */
package com.cydavo.koogeek.ble.device;

import android.bluetooth.BluetoothGattCallback;

import com.cydavo.koogeek.ble.connection.DeviceInfoConnection;
import com.cydavo.koogeek.ble.entity.device.KsT1Model;
import com.cydavo.koogeek.ble.gatt.temperature.ProbeTemperatureDevice;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureBaseListener;
import com.cydavo.koogeek.ble.protocol.GattRequests;

/**
 * KS-T1 设备<br/>
 */

public class T1Device extends DeviceInfoConnection<TemperatureBaseListener, KsT1Model> implements BleDevice<TemperatureBaseListener> {


    @Override
    public KsT1Model createSettings() {
        return createModel();
    }

    @Override
    public BluetoothGattCallback createGattCallback() {
        return new ProbeTemperatureDevice(this);
    }


    public KsT1Model createModel() {
        return new KsT1Model();
    }



    @Override
    public boolean sendReset() {
        // Queues an indicate request without checking readiness. It returns false in every case,
        // so the result does not report whether anything was queued.
        GattRequests.enqueueIndicate(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB",
                "0000FFF8-0000-1000-8000-00805F9B34FB", this.settings);

        return false;
    }
}
