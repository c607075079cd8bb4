package com.cydavo.koogeek.ble.connection.koogeek;

import android.bluetooth.BluetoothGattCallback;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.balance.BalanceCallback;
import com.cydavo.koogeek.ble.connection.BleConnection;
import com.cydavo.koogeek.ble.devices.frames.FrameBuilder;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.entity.device.KoogeekS1Model;
import com.cydavo.koogeek.ble.listener.balance.BalanceSyncListener;
import com.cydavo.koogeek.ble.protocol.GattRequests;

import java.util.List;

/**
 * Extends the raw BleConnection type, so settings is only a DeviceSpec here; the KoogeekS1Model
 * casts below hold as long as settings came from createSettings.
 */
public class S1Connection extends BleConnection implements OutputControl<BalanceSyncListener> {

    @Override
    public DeviceSpec createSettings() {
        return newSettings();
    }

    @Override
    public BluetoothGattCallback createGattCallback() {
        return new BalanceCallback(this);
    }

    public KoogeekS1Model newSettings() {
        return new KoogeekS1Model();
    }

    @Override
    public boolean setPower(boolean powerOn) {
        if (!isReady()) {
            return false;
        }
        // Power, light and turn-off all write to the same vendor characteristic; only the frame
        // differs. true means queued, not written.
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

    /**
     * Battery is never read over this connection; readBatteryLevel below does nothing either.
     */
    @Override
    public boolean readBattery() {
        return false;
    }

    @Override
    public boolean readModelInfo() {
        if (!isReady()) {
            return false;
        }
        // Answers from cached settings instead of a GATT read. Nothing is reported until the model
        // name is known.
        if (devices == null || TextUtils.isEmpty(((KoogeekS1Model) settings).getName())) {
            return false;
        }
        DeviceInfo deviceInfo = new DeviceInfo(((KoogeekS1Model) settings).getType(), ((KoogeekS1Model) settings).getDisplayName(),
                ((KoogeekS1Model) settings).getMac(), ((KoogeekS1Model) settings).getName());
        // Listeners are called synchronously on the caller's thread. Each element must be a
        // BalanceSyncListener, or the loop throws ClassCastException.
        for (BalanceSyncListener listener : (List<BalanceSyncListener>) devices) {
            listener.onDeviceInfo(deviceInfo);
        }
        return true;
    }

    @Override
    public void readBatteryLevel() {

    }


}
