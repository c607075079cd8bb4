/*
 * Supplies the two parts this connection overrides from DeviceInfoConnection: a fresh KS-BP1
 * settings model and a GATT callback bound to this connection. Unlike BP2Connection, it has no
 * clearData step for queued requests.
 */
package com.cydavo.koogeek.ble.connection.bloodpressure;

import android.bluetooth.BluetoothGattCallback;

import com.cydavo.koogeek.ble.bloodpressure.BloodPressureDeviceCallback;
import com.cydavo.koogeek.ble.connection.DeviceInfoConnection;
import com.cydavo.koogeek.ble.device.bloodpressure.BloodPressureControl;
import com.cydavo.koogeek.ble.entity.device.KsBp1Model;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureReadyListener;

/**
 * KS-BP1 血压计: results on FFF4, stored records on FFF5.
 */
public class BP1Connection extends DeviceInfoConnection<BloodPressureReadyListener, KsBp1Model> implements BloodPressureControl<BloodPressureReadyListener> {
    @Override
    public KsBp1Model createSettings() {
        return new KsBp1Model();
    }

    @Override
    public BluetoothGattCallback createGattCallback() {
        // Each call builds a new callback holding this connection.
        return new BloodPressureDeviceCallback(this);
    }
}
