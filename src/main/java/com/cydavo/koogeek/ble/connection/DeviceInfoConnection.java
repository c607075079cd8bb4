/*
 * Adds requests for devices with the standard Device Information and Battery services:
 * readBattery, readModelInfo and sendCommand enqueue through GattRequests on the current gatt only
 * while settings report enabled, and return whether they did.
 */
package com.cydavo.koogeek.ble.connection;

import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.protocol.GattRequests;
import com.cydavo.koogeek.ble.protocol.TimeBcdEncoder;

public abstract class DeviceInfoConnection<T extends MeasureListener, S extends DeviceSpec> extends BleConnection<T, S> {
    /**
     * Queues the indicate without the isReady check that the other requests make.
     */
    public boolean sendReset() {
        GattRequests.enqueueIndicate(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB"
                , "0000FFF5-0000-1000-8000-00805F9B34FB", settings);
        return false;
    }

    @Override
    public boolean readBattery() {
        if (isReady()) {
            GattRequests.enqueueRead(gatt, "0000180F-0000-1000-8000-00805F9B34FB"
                    , "00002A19-0000-1000-8000-00805F9B34FB", settings);
            return true;
        }
        return false;
    }

    @Override
    public boolean readModelInfo() {
        if (isReady()) {
            // Model number string first, then serial number string, both queued before returning.
            GattRequests.enqueueRead(gatt, "0000180A-0000-1000-8000-00805F9B34FB"
                    , "00002A24-0000-1000-8000-00805F9B34FB", settings);
            GattRequests.enqueueRead(gatt, "0000180A-0000-1000-8000-00805F9B34FB"
                    , "00002A25-0000-1000-8000-00805F9B34FB", settings);
            return true;
        }
        return false;
    }


    @Override
    public boolean sendCommand() {
        if (isReady()) {
            // The payload is the current time as BCD bytes from TimeBcdEncoder.
            GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB"
                    , "0000FFF7-0000-1000-8000-00805F9B34FB", settings
                    , TimeBcdEncoder.currentBcdBytes());
            return true;
        }
        return false;
    }



}
