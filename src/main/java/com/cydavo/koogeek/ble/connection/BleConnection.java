/*
 * Base for a GATT connection to one BLE device, with settings and callback built by the subclass.
 * connect stores the device's address and name in settings, swaps in the measure listener and
 * posts a ConnectGattTask on TimeoutHandler after the configured connect timeout; that task opens
 * the gatt with gattCallback and stores it in gatt. disconnectAsync posts a DisconnectGattTask,
 * while release and closeGatt cancel the pending connect task, reset settings and close the gatt.
 * Both tasks read these fields, and adoptState can take them over from another connection.
 */
package com.cydavo.koogeek.ble.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.cydavo.koogeek.ble.config.BleConfig;
import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.protocol.GattRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base ble connection.
 * @param <T> MeasureListener subtype;
 * @param <S> Device Settings type;
 */
public abstract class BleConnection<T extends MeasureListener, S extends DeviceSpec> implements ConnectionApi<T> {
    protected BluetoothGatt gatt;
    protected S settings;
    /**
     * Listeners for this device, wrapped in a synchronized list so each single add or remove locks
     * it; adoptState shares the list by reference.
     */
    protected List<T> devices;
    /**
     * The listener setMeasureListener last put in devices.
     */
    private T measureListener;
    private ConnectGattTask connectTask;
    BluetoothGattCallback gattCallback;
    DeviceRegistry listener;

    /**
     * createSettings and createGattCallback run from this constructor, before any subclass field
     * initializers, so overrides must not rely on subclass fields.
     */
    public BleConnection() {
        settings = createSettings();
        devices = Collections.synchronizedList(new ArrayList<>());
        gattCallback = createGattCallback();
    }

    @Override
    public synchronized void connect(Context context, final BluetoothDevice device, final T measureListener) {
        startConnect(context, device, measureListener);
    }

    /**
     * The address goes into settings before the task is queued, so release can find it through
     * settings.getMac() even if the connect never runs; only the latest task is kept for
     * cancelling.
     */
    private synchronized void startConnect(Context context, BluetoothDevice device, T measureListener) {
        String mac = device.getAddress();
        settings.setMac(mac);
        settings.setDisplayName(device.getName());
        setMeasureListener(measureListener);
        connectTask = new ConnectGattTask(this, device, context, mac);
        TimeoutHandler.getInstance().postDelayed(connectTask, connectTimeout());
    }

    @Override
    public synchronized void disconnectAsync() {
        TimeoutHandler.getInstance().post(new DisconnectGattTask(this));
    }

    @Override
    public synchronized void release() {
        TimeoutHandler.getInstance().removeCallbacks(connectTask);
        String mac = settings.getMac();
        if (listener != null) {
            listener.removeByMac(mac);
        }
        settings.reset();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }

    }

    @Override
    public synchronized void closeGatt() {
        TimeoutHandler.getInstance().removeCallbacks(connectTask);
        settings.reset();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * release runs right away on this thread, so when the posted disconnect task runs, settings
     * are already reset and gatt may already be closed and null.
     */
    @Override
    public synchronized void disconnect() {
        disconnectAsync();
        release();
    }



    @Override
    public DeviceSpec getSettings() {
        return settings;
    }

    @Override
    public void adoptState(ConnectionApi another) {
        // Supported names are read before settings is replaced, because afterwards getSettings
        // returns the other connection's object.
        String[] defaultNames = getSettings().getSupportedNames();
        settings = (S) another.getSettings();
        settings.setSupportedNames(defaultNames);
        this.gatt = another.getGatt();
        this.gattCallback = another.getGattCallback();
        this.devices = another.getDevices();
        this.listener = another.getListener();
    }

    @Override
    public BluetoothGatt getGatt() {
        return gatt;
    }

    @Override
    public BluetoothGattCallback getGattCallback() {
        return gattCallback;
    }


    @Override
    public void setListener(DeviceRegistry registry) {
        this.listener = registry;
    }

    @Override
    public DeviceRegistry getListener() {
        return listener;
    }

    @Override
    public boolean addDevice(T measureListener) {
        // A listener is removed before it is added, so repeated adds leave it in the list once;
        // null is rejected with false.
        if (measureListener != null) {
            removeDevice(measureListener);
            return devices.add(measureListener);
        }
        return false;
    }

    @Override
    public void setMeasureListener(T measureListener) {
        // Passing null only removes the previous listener, since addDevice ignores null.
        removeDevice(this.measureListener);
        this.measureListener = measureListener;
        addDevice(measureListener);
    }

    @Override
    public void removeDevice(T measureListener) {
        if (measureListener != null) {
            devices.remove(measureListener);
        }
    }

    @Override
    public boolean sendCommand() {
        return false;
    }

    private long connectTimeout() {
        return BleConfig.getInstance().getConnectTimeout();
    }

    protected boolean isReady() {
        return settings.isEnabled();
    }

    @Override
    public Object getDelegate() {
        return null;
    }

    @Override
    public List<T> getDevices() {
        return devices;
    }

    @Override
    public void readBatteryLevel() {
        GattRequests.enqueueNotify(gatt, "0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB", settings);
    }


    public abstract BluetoothGattCallback createGattCallback();

    public abstract S createSettings();
}
