/*
 * Presents one OutputControl that forwards connection and output calls to a delegate chosen from
 * the device's advertised name. The constructor starts with an S1Connection so that settings exist
 * before any connect. connect builds an S1Connection or SG1Connection for the exact name, hands it
 * the current registry, makes it the delegate through adoptState, calls the onRouteChanged hook,
 * then connects the new delegate. Most forwarders return false or do nothing without a delegate,
 * but getSettings, getGatt, getGattCallback, setListener and getListener need one.
 */
package com.cydavo.koogeek.ble.connection.koogeek;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.listener.balance.CompositeBalanceListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceRouter implements OutputControl<CompositeBalanceListener> {
    /**
     * Only the constructor and adoptState change this; adoptState stores the unwrapped connection
     * when it is given a proxy.
     */
    private OutputControl delegate;

    public DeviceRouter() {
        delegate = new S1Connection();
        String[] supportedNames = {"Koogeek-S1", "KS-SG1"};
        getSettings().setSupportedNames(supportedNames);
    }

    @Override
    public boolean setPower(boolean powerOn) {
        return delegate == null ? false : delegate.setPower(powerOn);
    }

    @Override
    public boolean setLight(boolean lightOn) {
        return delegate == null ? false : delegate.setLight(lightOn);
    }

    @Override
    public boolean turnOff() {
        return delegate == null ? false : delegate.turnOff();
    }

    @Override
    public boolean sendReset() {
        return delegate == null ? false : delegate.sendReset();
    }

    /**
     * A null device, a null name, or a name that matches neither case exactly, such as one
     * differing only in letter case, returns without touching the delegate or connecting.
     */
    @Override
    public void connect(Context context, BluetoothDevice device, CompositeBalanceListener measureListener) {
        if (device == null || device.getName() == null) {
            return;
        }
        OutputControl connection = null;
        String name = device.getName();
        switch (name) {
            case "Koogeek-S1":
                connection = new S1Connection();
                break;
            case "KS-SG1":
                connection = new SG1Connection();
                break;
            default:
                break;
        }
        if (connection != null) {
            delegate.getListener();
            // The registry is read from the old delegate here, before adoptState swaps it out,
            // because getListener reads whichever delegate is current.
            connection.setListener(getListener());
            // adoptState also reapplies the two supported names to the new connection's settings.
            adoptState(connection);
            onRouteChanged();
            // Connecting the new delegate puts the address, name and listener into its own
            // settings and list.
            delegate.connect(context, device, measureListener);
        }
    }

    @Override
    public boolean sendCommand() {
        return delegate == null ? false : delegate.sendCommand();
    }

    /**
     * Empty hook, called after the delegate is swapped and before it connects.
     */
    public void onRouteChanged() {
    }

    @Override
    public boolean readBattery() {
        return delegate == null ? false : delegate.readBattery();
    }

    @Override
    public void readBatteryLevel() {
        if (delegate != null) {
            delegate.readBatteryLevel();
        }
    }

    @Override
    public boolean readModelInfo() {
        return delegate == null ? false : delegate.readModelInfo();
    }

    @Override
    public boolean addDevice(CompositeBalanceListener measureListener) {
        return delegate == null ? false : delegate.addDevice(measureListener);
    }

    @Override
    public void setMeasureListener(CompositeBalanceListener measureListener) {
        if (delegate != null) {
            delegate.setMeasureListener(measureListener);
        }
    }

    @Override
    public void removeDevice(CompositeBalanceListener measureListener) {
        if (delegate != null) {
            delegate.removeDevice(measureListener);
        }
    }

    @Override
    public void disconnectAsync() {
        if (delegate != null) {
            delegate.disconnectAsync();
        }
    }

    @Override
    public void closeGatt() {
        if (delegate != null) {
            delegate.closeGatt();
        }
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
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
    public void adoptState(ConnectionApi another) {
        // Given another router, getDelegate yields its inner connection, so delegates do not nest;
        // anything that is not an OutputControl leaves the delegate unchanged, yet the names are
        // still set on the current settings.
        if (another != null && another instanceof  OutputControl) {
            if (another.getDelegate() != null) {
                delegate = (OutputControl) another.getDelegate();
            } else {
                delegate = (OutputControl) another;
            }
        }
        String[] supportedNames = {"Koogeek-S1", "KS-SG1"};
        getSettings().setSupportedNames(supportedNames);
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
    public void setListener(DeviceRegistry listener) {
        delegate.setListener(listener);
    }

    @Override
    public List<CompositeBalanceListener> getDevices() {
        // Without a delegate this returns a new empty list on each call, so items added to it
        // reach no connection.
        return delegate == null ? new ArrayList<>() : delegate.getDevices();
    }

    @Override
    public DeviceRegistry getListener() {
        return delegate.getListener();
    }

    @Override
    public Object getDelegate() {
        return delegate;
    }
}
