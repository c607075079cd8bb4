/*
 * Connection for the first balance device: settings are an S1Model, and gatt events go to a
 * BalanceCallback bound to this connection. Power, light and turn-off each write a FrameBuilder
 * frame to characteristic FFF3 of service FFF0 once isReady holds, returning true when queued and
 * false otherwise. Battery and reset requests are declined, and model info is answered from
 * settings rather than read from the device.
 */
package com.cydavo.koogeek.ble.connection.koogeek;

import android.bluetooth.BluetoothGattCallback;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.balance.BalanceCallback;
import com.cydavo.koogeek.ble.connection.BleConnection;
import com.cydavo.koogeek.ble.devices.frames.FrameBuilder;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.device.S1Model;
import com.cydavo.koogeek.ble.listener.balance.BalanceSyncListener;
import com.cydavo.koogeek.ble.protocol.GattRequests;

import java.util.List;

/**
 * Settings are the S1Model from createSettings; the S1Model casts below hold as long as settings
 * came from there.
 */
public class S1Connection extends BleConnection<BalanceSyncListener, S1Model> implements OutputControl<BalanceSyncListener> {

    @Override
    public S1Model createSettings() {
        return newSettings();
    }

    @Override
    public BluetoothGattCallback createGattCallback() {
        // Called from the BleConnection constructor, so the callback receives this before
        // S1Connection's own initialization finishes.
        return new BalanceCallback(this);
    }

    public S1Model newSettings() {
        return new S1Model();
    }

    @Override
    public boolean setPower(boolean powerOn) {
        if (!isReady()) {
            return false;
        }
        GattRequests.enqueueWrite(gatt
                , "0000FFF0-0000-1000-8000-00805F9B34FB"
                , "0000FFF3-0000-1000-8000-00805F9B34FB"
                , settings
                , FrameBuilder.buildPowerFrame(powerOn));
        return true;
    }

    @Override
    public boolean setLight(boolean lightOn) {
        if (!isReady()) {
            return false;
        }
        GattRequests.enqueueWrite(gatt
                , "0000FFF0-0000-1000-8000-00805F9B34FB"
                , "0000FFF3-0000-1000-8000-00805F9B34FB"
                , settings
                , FrameBuilder.buildSwitchFrame(lightOn));
        return true;
    }

    @Override
    public boolean turnOff() {
        if (!isReady()) {
            return false;
        }
        // Turning off sends a value frame of 0x00 rather than a power frame.
        GattRequests.enqueueWrite(gatt
                , "0000FFF0-0000-1000-8000-00805F9B34FB"
                , "0000FFF3-0000-1000-8000-00805F9B34FB"
                , settings
                , FrameBuilder.buildValueFrame((byte) 0x00));
        return true;
    }

    @Override
    public boolean sendReset() {
        return false;
    }

    @Override
    public boolean readBattery() {
        return false;
    }

    @Override
    public boolean readModelInfo() {
        if (!isReady()) {
            return false;
        }
        // TextUtils.isEmpty also treats a null name as empty, so a device whose name is unset gets
        // false.
        if (devices == null || TextUtils.isEmpty(((S1Model) settings).getName())) {
            return false;
        }
        DeviceInfo deviceInfo = new DeviceInfo(((S1Model) settings).getType(), ((S1Model) settings).getDisplayName(),
                ((S1Model) settings).getMac(), ((S1Model) settings).getName());
        // Every listener gets the same DeviceInfo, in list order, synchronously on the caller's
        // thread.
        for (BalanceSyncListener listener : (List<BalanceSyncListener>) devices) {
            listener.onDataReceived(deviceInfo);
        }
        return true;
    }

    /**
     * Left empty, replacing the base class's battery-level notify request.
     */
    @Override
    public void readBatteryLevel() {

    }


}
