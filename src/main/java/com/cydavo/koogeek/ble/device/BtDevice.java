/*
 * Drives the KS-BT1 device over GATT. Each read or write first checks isReady and returns false if
 * the link is not ready; otherwise it queues the request through GattRequests and returns true. A
 * true result only means the request was queued, not that it completed. GATT events go to a
 * TemperatureBleDevice callback built around this object.
 */
package com.cydavo.koogeek.ble.device;

import android.bluetooth.BluetoothGattCallback;

import com.cydavo.koogeek.ble.connection.BleConnection;
import com.cydavo.koogeek.ble.entity.device.KsBt1Model;
import com.cydavo.koogeek.ble.gatt.temperature.TemperatureBleDevice;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureSyncListener;
import com.cydavo.koogeek.ble.protocol.GattRequests;
import com.cydavo.koogeek.ble.protocol.TimeFrames;

import java.util.List;

/**
 * KS-BT1 设备<br/>
 */

public class BtDevice extends BleConnection<TemperatureSyncListener, KsBt1Model> implements BleDevice<TemperatureSyncListener> {


    @Override
    public KsBt1Model createSettings() {
        return createModel();
    }


    @Override
    public boolean readBattery() {
        if (!isReady())
            return false;

        GattRequests.enqueueRead(gatt, "0000180F-0000-1000-8000-00805F9B34FB",
                "00002A19-0000-1000-8000-00805F9B34FB", settings);
        return true;
    }



    @Override
    public boolean readModelInfo() {
        if (!isReady()) {
            return false;
        }

        GattRequests.enqueueRead(gatt, "0000180A-0000-1000-8000-00805F9B34FB",
                "00002A25-0000-1000-8000-00805F9B34FB", settings);
        return true;
    }


    @Override
    public List<TemperatureSyncListener> getDevices() {
        // Returns the inherited list reference itself, not a copy.
        return this.devices;
    }

    @Override
    public BluetoothGattCallback createGattCallback() {
        return new TemperatureBleDevice(this);
    }

    /**
     * createSettings delegates here, so each call yields a fresh KsBt1Model.
     */
    public KsBt1Model createModel() {
        return new KsBt1Model();
    }



    @Override
    public boolean sendCommand() {
        if (!isReady())
            return false;

        // sendCommand and sendReset write to the same service and characteristic; only the frame
        // differs, a time-sync frame here versus the default frame in sendReset.
        byte[] frame = TimeFrames.buildTimeSyncFrame();
        GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB",
                "0000FFF2-0000-1000-8000-00805F9B34FB", settings, frame);

        return true;
    }



    @Override
    public boolean sendReset() {
        if (!isReady())
            return false;

        byte[] frame = TimeFrames.buildDefaultFrame();
        GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB",
                "0000FFF2-0000-1000-8000-00805F9B34FB", settings, frame);
        return true;
    }


}
