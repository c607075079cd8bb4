/*
 * Handles GATT events for a fit device backed by FitSession and reports to PairSyncListener. Any
 * state other than connected resets the session and clears the device's pending tasks. A
 * successful discovery enables notifications on characteristic 2B10 of service 1910. Incoming
 * values are either a one-byte standard Battery Level reading, posted through BatteryNotifier, or
 * frames starting 0x55 0xAA whose bytes 2 and 3 select a level update or a serial number.
 */
package com.cydavo.koogeek.ble.fit;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.ThresholdData;
import com.cydavo.koogeek.ble.gatt.BaseGattCallback;
import com.cydavo.koogeek.ble.listener.pair.PairSyncListener;
import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.protocol.GattRequests;
import com.cydavo.koogeek.ble.task.TaskManager;
import com.cydavo.koogeek.ble.protocol.ProtocolUtil;
import com.cydavo.koogeek.ble.device.session.FitSession;

/**
 * Gatt callback for fit device
 */
public class FitGattCallback extends BaseGattCallback<PairSyncListener, FitSession> {
    public FitGattCallback(FitSession session) {
        super(session);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // The cleanup runs before super, so the session and task queue are already cleared when
        // the base class handles the change.
        if (BluetoothProfile.STATE_CONNECTED != newState) {
            connection.reset();
            TaskManager.getInstance().clearTasksForDevice(deviceInfo.getMac());
        }
        super.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            GattRequests.enqueueNotify(gatt,
                    "00001910-0000-1000-8000-00805F9B34FB",
                    "00002B10-0000-1000-8000-00805F9B34FB",
                    deviceInfo);
        }
    }

    @Override
    public void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            byte[] data = characteristic.getValue();
            String uuid = characteristic.getUuid().toString();
            switch (uuid.toUpperCase()) {
                case "00002A19-0000-1000-8000-00805F9B34FB":
                    // Only a one-byte battery value returns here. Any other length falls out of
                    // the switch and is tried as a frame below, like values from every other
                    // characteristic.
                    if (data != null && data.length == 1) {
                        int battery = ProtocolUtil.unsignedByte(data[0]);
                        notifyBattery(battery);
                        return;
                    }
            }
            handleNotification(data);
        }
    }

    private void handleNotification(byte[] data) {
        if (data != null && data.length >= 5 && isValidFrame(data)) {
            // Command bytes 2,8 carry the level in byte 4, and 6,8 carry a serial number only when
            // the frame is exactly 20 bytes. Byte 4 is a signed Java byte, so 0x80 to 0xFF reach
            // setLevel as negative numbers.
            if (data[2] == 2 && data[3] == 8) {
                connection.setLevel(data[4]);
                notifyFitLevel(data[4]);
            } else if (data[2] == 6 && data[3] == 8 && data.length == 20) {
                String serialNumber = ProtocolUtil.toHexRange(data, 4, 15);
                notifySerialNumber(serialNumber);
            }
        }
    }

    /**
     * 效验数据是否正确
     */

    private boolean isValidFrame(byte[] data) {
        // A frame must start with 0x55 then 0xAA. The cast is needed because 0xAA is above Java's
        // signed byte range.
        return data != null && data.length >= 5
                &&
                (
                        (data[0] == 0x55 && data[1] == (byte) 0xaa)
                );
    }

    public void notifyFitLevel(int fitLevel) {
        Logger.printDebug("BluetoothControl_ACME", "FitLevelChange - 1:" + fitLevel);
        // Level reports use type 2 and serial reports type 5. The level is sent one higher as the
        // threshold's low value, e.g. level 0 becomes 1.
        DeviceInfo info = new DeviceInfo(2, deviceInfo.getDisplayName(), deviceInfo.getMac(), deviceInfo.getName());
        ThresholdData thresholdData = new ThresholdData();
        thresholdData.setLow(fitLevel + 1);
        TimeoutHandler.getInstance().post(new FitLevelNotifier(this, info, thresholdData));
    }

    public void notifySerialNumber(String serialNumber) {
        Logger.printDebug("BluetoothControl_ACME", "FitSerialNumber:" + serialNumber);
        // deviceInfo's name is replaced by the serial only when listeners is non-null. Listeners
        // are called directly here rather than through TimeoutHandler, unlike the level and
        // battery paths.
        if (listeners != null) {
            deviceInfo.setName(serialNumber);
            DeviceInfo info = new DeviceInfo(5, deviceInfo.getDisplayName(), deviceInfo.getMac(), serialNumber);
            for (PairSyncListener listener : listeners) {
                listener.onDataReceived(info);
            }
        }

    }

    private void notifyBattery(int battery) {
        Logger.printDebug("BluetoothControl_ACME", "FitBatteryChange:" + battery);
        TimeoutHandler.getInstance().post(new BatteryNotifier(this, battery));
    }

}
