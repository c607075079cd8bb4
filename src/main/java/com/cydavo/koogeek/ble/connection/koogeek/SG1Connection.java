/*
 * Connection for the second balance device, built on DeviceInfoConnection with KsSg1Model settings
 * and a BalanceV2Callback. Power and light here are only local flags read through isPowerOn and
 * isLightOn; no write reaches the device.
 */
package com.cydavo.koogeek.ble.connection.koogeek;

import android.bluetooth.BluetoothGattCallback;

import com.cydavo.koogeek.ble.balance.BalanceV2Callback;
import com.cydavo.koogeek.ble.connection.DeviceInfoConnection;
import com.cydavo.koogeek.ble.entity.device.KsSg1Model;
import com.cydavo.koogeek.ble.listener.balance.BalanceDataListener;
import com.cydavo.koogeek.ble.protocol.GattRequests;

public class SG1Connection extends DeviceInfoConnection<BalanceDataListener, KsSg1Model> implements OutputControl<BalanceDataListener> {
    private boolean powerOn;
    private boolean lightOn;

    @Override
    public KsSg1Model createSettings() {
        return newSettings();
    }

    @Override
    public BluetoothGattCallback createGattCallback() {
        return new BalanceV2Callback(this);
    }


    public KsSg1Model newSettings() {
        return new KsSg1Model();
    }

    @Override
    public boolean setPower(boolean powerOn) {
        // setPower(false) clears both flags; setLightState can later change lightOn alone.
        this.powerOn = powerOn;
        lightOn = powerOn;
        return true;
    }

    /**
     * Declines and leaves lightOn unchanged; setLightState is what changes it.
     */
    @Override
    public boolean setLight(boolean lightOn) {
        return false;
    }

    @Override
    public boolean turnOff() {
        return false;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public boolean isLightOn() {
        return lightOn;
    }

    public void setLightState(boolean lightOn) {
        this.lightOn = lightOn;
    }

    @Override
    public boolean sendReset() {
        if (isReady()) {
            // Uses characteristic FFF9, not the FFF5 of the base sendReset, and only while ready.
            GattRequests.enqueueIndicate(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB"
                    , "0000FFF9-0000-1000-8000-00805F9B34FB", settings);
        }
        return false;
    }
}
