/*
 * Stands in for either a KS-T1 or a KS-BT1 device, picking the concrete class from the Bluetooth
 * device's name when connect is called. Every other call is forwarded to the current delegate,
 * which is a T1Device until connect picks otherwise. Swapping delegates carries the listener
 * registry over and re-applies the supported-name list to the new delegate's settings.
 */
package com.cydavo.koogeek.ble.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureCompositeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按设备名称选择具体设备实现的代理<br/>
 */
public class DeviceProxy implements BleDevice<TemperatureCompositeListener> {

    private BleDevice delegate;


    public DeviceProxy() {
        // A T1Device is created up front so getSettings has a target before any connect. The name
        // list is then stored on that delegate's settings.
        delegate = new T1Device();

        String[] names = new String[]{"KS-T1", "KS-BT1"};
        getSettings().setSupportedNames(names);
    }


    @Override
    public boolean sendCommand() {
        return delegate == null ? false : delegate.sendCommand();
    }

    @Override
    public boolean sendReset() {
        return delegate == null ? false : delegate.sendReset();
    }

    @Override
    public void connect(Context context, BluetoothDevice device, TemperatureCompositeListener listener) {
        if (device == null)
            return;

        // Switching on a null String throws NullPointerException, so devices without a name are
        // ignored.
        if (device.getName() == null) {
            return;
        }

        BleDevice dele = null;
        String tag = device.getName();
        // Example: a device named KS-BT1 gets a new BtDevice. Any unlisted name leaves dele null,
        // so the delegate is kept and no connection is attempted.
        switch (tag) {
            case "KS-T1":
                dele = new T1Device();

                break;
            case "KS-BT1":

                dele = new BtDevice();
                break;
        }


        if (null != dele) {
            delegate.getListener();

            // The new delegate takes over the current delegate's listener registry, read through
            // getListener before the swap.
            dele.setListener(getListener());

            adoptState(dele);
            onDelegateChanged();
            // By now adoptState has replaced delegate, so the connection runs on the newly chosen
            // device object.
            delegate.connect(context, device, listener);
        }
    }

    /**
     * 代理发生改变
     */
    public void onDelegateChanged() {
    }


    @Override
    public boolean readBattery() {
        return delegate == null ? false : delegate.readBattery();
    }

    @Override
    public void readBatteryLevel() {
        if (delegate != null)
            delegate.readBatteryLevel();
    }


    @Override
    public boolean readModelInfo() {
        return delegate == null ? false : delegate.readModelInfo();
    }


    @Override
    public boolean addDevice(TemperatureCompositeListener listenable) {
        return delegate == null ? false : delegate.addDevice(listenable);
    }

    @Override
    public void setMeasureListener(TemperatureCompositeListener listenable) {
        if (delegate != null)
            delegate.setMeasureListener(listenable);
    }

    @Override
    public void removeDevice(TemperatureCompositeListener listenable) {
        if (delegate != null)
            delegate.removeDevice(listenable);
    }

    @Override
    public void disconnectAsync() {
        if (delegate != null)
            delegate.disconnectAsync();
    }

    @Override
    public void release() {
        if (delegate != null)
            delegate.release();
    }

    @Override
    public void closeGatt() {
        if (delegate != null)
            delegate.closeGatt();
    }

    @Override
    public void disconnect() {
        if (delegate != null)
            delegate.disconnect();
    }



    /**
     * Unlike most of the forwarders, these do not check for null. delegate is set in the
     * constructor, and adoptState only assigns non-null values.
     */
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
    public void setListener(DeviceRegistry listener) {
        delegate.setListener(listener);
    }

    @Override
    public List<TemperatureCompositeListener> getDevices() {
        return delegate == null ? new ArrayList<>() : delegate.getDevices();
    }


    @Override
    public Object getDelegate() {
        return delegate;
    }

    @Override
    public void adoptState(ConnectionApi api) {
        // Anything that is not a BleDevice is ignored. If the given object itself wraps a
        // delegate, that inner object is adopted instead of the wrapper.
        if (api instanceof BleDevice) {
            if (api.getDelegate() != null) {
                this.delegate = (BleDevice) api.getDelegate();
            } else {
                this.delegate = (BleDevice) api;
            }
        }

        // Runs on every call, because getSettings reads from whichever delegate is now current.
        String[] names = new String[]{"KS-T1", "KS-BT1"};
        getSettings().setSupportedNames(names);
    }


}
