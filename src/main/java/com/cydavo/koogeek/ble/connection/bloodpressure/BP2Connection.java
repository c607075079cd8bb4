package com.cydavo.koogeek.ble.connection.bloodpressure;

import android.bluetooth.BluetoothGattCallback;

import com.cydavo.koogeek.ble.bloodpressure.BloodPressureGattCallback;
import com.cydavo.koogeek.ble.connection.DeviceInfoConnection;
import com.cydavo.koogeek.ble.device.bloodpressure.BloodPressureControl;
import com.cydavo.koogeek.ble.entity.device.KsBp2Model;
import com.cydavo.koogeek.ble.listener.DataListener;
import com.cydavo.koogeek.ble.task.TaskManager;

/**
 * KS-BP2 血压计: results on FFF4, readiness on FFF3, stored records on FFF5.
 */
public class BP2Connection extends DeviceInfoConnection<DataListener, KsBp2Model> implements BloodPressureControl<DataListener> {
    @Override
    public KsBp2Model createSettings() {
        return new KsBp2Model();
    }

    @Override
    public BluetoothGattCallback createGattCallback() {
        return new BloodPressureGattCallback(this);
    }

    /**
     * The monitor has cleared its data (0x55 frame): requests still queued for it are dropped.
     */
    public void clearData() {
        TaskManager.getInstance().clearTasksForDevice(settings.getMac());
    }
}
