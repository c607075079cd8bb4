package com.cydavo.koogeek.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.device.session.FitSession;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;
import com.cydavo.koogeek.ble.session.sequence.SequenceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 按设备名称选择具体健身仪会话的代理: KS-FG5 runs on a DeviceController, KS-FG1 and KS-FG2 on a
 * FitSession. Every call is forwarded to the chosen session.
 */
public class DeviceImpl implements SessionListener<PairCompositeListener> {
    private SessionListener delegate;

    /**
     * Starts with a DeviceController so settings, state and listener getters work before any
     * connect.
     */
    public DeviceImpl() {
        delegate = new DeviceController();
        getSettings().setSupportedNames(new String[]{"KS-FG1", "KS-FG2", "KS-FG5"});
    }

    @Override
    public void connect(Context context, BluetoothDevice device, PairCompositeListener listener) {
        // Devices with no name or another name are ignored and leave the delegate unchanged.
        if (device == null || device.getName() == null) {
            return;
        }
        SessionListener session = null;
        switch (device.getName()) {
            case "KS-FG5":
                session = new DeviceController();
                break;
            case "KS-FG1":
            case "KS-FG2":
                session = new FitSession();
                break;
        }
        if (session != null) {
            // The registry is handed on before the swap, as the other proxies do.
            session.setListener(getListener());
            adoptState(session);
            delegate.connect(context, device, listener);
        }
    }

    /**
     * A proxy passed in is unwrapped to its own delegate, so proxies never nest.
     */
    @Override
    public void adoptState(ConnectionApi api) {
        if (api instanceof SessionListener) {
            if (api.getDelegate() != null) {
                delegate = (SessionListener) api.getDelegate();
            } else {
                delegate = (SessionListener) api;
            }
        }
        getSettings().setSupportedNames(new String[]{"KS-FG1", "KS-FG2", "KS-FG5"});
    }

    @Override
    public void startTimer(long duration) {
        delegate.startTimer(duration);
    }

    @Override
    public boolean sendSpeed(int speed) {
        return delegate.sendSpeed(speed);
    }

    @Override
    public boolean startSequence(int index, long duration) {
        return delegate.startSequence(index, duration);
    }

    @Override
    public boolean handleNotification(byte[] packet) {
        return delegate.handleNotification(packet);
    }

    @Override
    public void sendRawCommand(int command) {
        delegate.sendRawCommand(command);
    }

    @Override
    public void powerOff() {
        delegate.powerOff();
    }

    @Override
    public void sendConfig() {
        delegate.sendConfig();
    }

    @Override
    public void powerOn() {
        delegate.powerOn();
    }

    @Override
    public void requestStatus() {
        delegate.requestStatus();
    }

    @Override
    public boolean stopSequence() {
        return delegate.stopSequence();
    }

    @Override
    public SequenceHolder getState() {
        return delegate.getState();
    }

    @Override
    public void stopSending() {
        delegate.stopSending();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void clearState() {
        delegate.clearState();
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void setMode(int mode) {
        delegate.setMode(mode);
    }

    @Override
    public void setListener(DeviceRegistry registry) {
        delegate.setListener(registry);
    }

    @Override
    public boolean addDevice(PairCompositeListener measureListener) {
        return delegate.addDevice(measureListener);
    }

    @Override
    public void removeDevice(PairCompositeListener measureListener) {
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
    public List<PairCompositeListener> getDevices() {
        return delegate == null ? new ArrayList<>() : delegate.getDevices();
    }
}
