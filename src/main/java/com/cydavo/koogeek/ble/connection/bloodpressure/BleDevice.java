package com.cydavo.koogeek.ble.connection.bloodpressure;

import android.bluetooth.BluetoothGattCallback;

import com.cydavo.koogeek.ble.bloodpressure.BloodPressureReader;
import com.cydavo.koogeek.ble.connection.DeviceInfoConnection;
import com.cydavo.koogeek.ble.device.bloodpressure.BloodPressureControl;
import com.cydavo.koogeek.ble.entity.device.KsBp2aModel;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureSyncListener;

/**
 * KS-BP2A 血压计: pulse wave packets and results on FFF4, packet status on FFF3, stored records on
 * FFF5.
 */
public class BleDevice extends DeviceInfoConnection<BloodPressureSyncListener, KsBp2aModel> implements BloodPressureControl<BloodPressureSyncListener> {
    @Override
    public KsBp2aModel createSettings() {
        return new KsBp2aModel();
    }

    @Override
    public BluetoothGattCallback createGattCallback() {
        return new BloodPressureReader(this);
    }
}
