package com.cydavo.koogeek.ble.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.listener.MeasureListener;

import java.util.List;

/**
 * 按设备名称选择具体连接的代理: every call is forwarded to the connection chosen by advertised
 * name (BloodPressureRouter, DeviceImpl). The delegate is set in the constructor and adoptState
 * only replaces it, so it is never null.
 * @param <T> listener type
 * @param <D> type of the connections routed to
 */
public abstract class ConnectionRouter<T extends MeasureListener, D extends ConnectionApi> implements ConnectionApi<T> {
    protected D delegate;
    private final Class<D> type;
    private final String[] names;

    /**
     * Starts with the given connection so settings, gatt and listener getters work before any
     * connect.
     */
    protected ConnectionRouter(Class<D> type, D first, String... names) {
        this.type = type;
        this.names = names;
        delegate = first;
        getSettings().setSupportedNames(names);
    }

    /**
     * A new connection for the advertised name, or null for names this router does not serve.
     */
    protected abstract D route(String name);

    @Override
    public void connect(Context context, BluetoothDevice device, T listener) {
        // Devices with no name or another name are ignored and leave the delegate unchanged.
        if (device == null || device.getName() == null) {
            return;
        }
        D connection = route(device.getName());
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
    public void adoptState(ConnectionApi api) {
        if (type.isInstance(api)) {
            delegate = type.cast(api.getDelegate() != null ? api.getDelegate() : api);
        }
        getSettings().setSupportedNames(names);
    }

    @Override
    public void setListener(DeviceRegistry registry) {
        delegate.setListener(registry);
    }

    @Override
    public boolean addDevice(T measureListener) {
        return delegate.addDevice(measureListener);
    }

    @Override
    public void setMeasureListener(T measureListener) {
        delegate.setMeasureListener(measureListener);
    }

    @Override
    public void removeDevice(T measureListener) {
        delegate.removeDevice(measureListener);
    }

    @Override
    public boolean readBattery() {
        return delegate.readBattery();
    }

    @Override
    public boolean readModelInfo() {
        return delegate.readModelInfo();
    }

    @Override
    public boolean sendCommand() {
        return delegate.sendCommand();
    }

    @Override
    public void readBatteryLevel() {
        delegate.readBatteryLevel();
    }

    @Override
    public void disconnectAsync() {
        delegate.disconnectAsync();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void closeGatt() {
        delegate.closeGatt();
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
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
    public List<T> getDevices() {
        return delegate.getDevices();
    }
}
