package com.cydavo.koogeek.ble.device.bloodpressure;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.connection.bloodpressure.BP1Connection;
import com.cydavo.koogeek.ble.connection.bloodpressure.BP2Connection;
import com.cydavo.koogeek.ble.connection.bloodpressure.BleDevice;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureCompositeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按设备名称选择具体血压计连接的代理 (KS-BP1, KS-BP2, KS-BP2A). Every call is forwarded to the
 * chosen connection.
 */
public class BloodPressureRouter implements BloodPressureControl<BloodPressureCompositeListener> {
    private BloodPressureControl delegate;

    /**
     * Starts with a KS-BP2 connection so settings, gatt and listener getters work before any
     * connect.
     */
    public BloodPressureRouter() {
        delegate = new BP2Connection();
        getSettings().setSupportedNames(new String[]{"KS-BP1", "KS-BP2", "KS-BP2A"});
    }

    @Override
    public void connect(Context context, BluetoothDevice device, BloodPressureCompositeListener listener) {
        // Devices with no name or another name are ignored and leave the delegate unchanged.
        if (device == null || device.getName() == null) {
            return;
        }
        BloodPressureControl connection = null;
        switch (device.getName()) {
            case "KS-BP1":
                connection = new BP1Connection();
                break;
            case "KS-BP2":
                connection = new BP2Connection();
                break;
            case "KS-BP2A":
                connection = new BleDevice();
                break;
        }
        if (connection != null) {
            // The registry is handed on before the swap, as the other proxies do.
            connection.setListener(getListener());
            adoptState(connection);
            delegate.connect(context, device, listener);
        }
    }

    /**
     * A proxy passed in is unwrapped to its own delegate, so proxies never nest.
     */
    @Override
    public void adoptState(ConnectionApi another) {
        if (another instanceof BloodPressureControl) {
            if (another.getDelegate() != null) {
                delegate = (BloodPressureControl) another.getDelegate();
            } else {
                delegate = (BloodPressureControl) another;
            }
        }
        getSettings().setSupportedNames(new String[]{"KS-BP1", "KS-BP2", "KS-BP2A"});
    }

    @Override
    public void setListener(DeviceRegistry registry) {
        delegate.setListener(registry);
    }

    @Override
    public boolean addDevice(BloodPressureCompositeListener measureListener) {
        return delegate == null ? false : delegate.addDevice(measureListener);
    }

    @Override
    public void removeDevice(BloodPressureCompositeListener measureListener) {
        if (delegate != null) {
            delegate.removeDevice(measureListener);
        }
    }

    @Override
    public boolean readBattery() {
        return delegate == null ? false : delegate.readBattery();
    }

    @Override
    public boolean readModelInfo() {
        return delegate == null ? false : delegate.readModelInfo();
    }

    @Override
    public boolean sendCommand() {
        return delegate == null ? false : delegate.sendCommand();
    }

    @Override
    public void readBatteryLevel() {
        if (delegate != null) {
            delegate.readBatteryLevel();
        }
    }

    @Override
    public void disconnectAsync() {
        if (delegate != null) {
            delegate.disconnectAsync();
        }
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public void closeGatt() {
        if (delegate != null) {
            delegate.closeGatt();
        }
    }

    @Override
    public void disconnect() {
        if (delegate != null) {
            delegate.disconnect();
        }
    }

    @Override
    public DeviceSpec getSettings() {
        return delegate.getSettings();
    }

    @Override
    public BluetoothGatt getGatt() {
        return delegate.getGatt();
    }

    @Override
    public BluetoothGattCallback getGattCallback() {
        return delegate.getGattCallback();
    }

    @Override
    public DeviceRegistry getListener() {
        return delegate.getListener();
    }

    @Override
    public Object getDelegate() {
        return delegate;
    }

    @Override
    public List<BloodPressureCompositeListener> getDevices() {
        return delegate == null ? new ArrayList<>() : delegate.getDevices();
    }
}
