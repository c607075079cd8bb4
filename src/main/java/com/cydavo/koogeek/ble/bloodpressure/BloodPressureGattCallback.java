/*
 * Drives a blood pressure meter through BP2Connection and reports to DataListener. On a successful
 * discovery it sends the connection's command, enables notifications on FFF4 and FFF3 of service
 * FFF0, reads the battery and sends the reset. FFF3 frames set the shared ready flag and report it
 * as a result. FFF4 frames carry pulse counts, readings, a clear request and an end marker, while
 * FFF5 frames are parsed and delivered inline. ReadingNotifier reads the ready flag later, so
 * pulse counts are dropped while the last FFF3 frame said not ready.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.connection.bloodpressure.BP2Connection;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.gatt.CharacteristicReader;
import com.cydavo.koogeek.ble.listener.DataListener;
import com.cydavo.koogeek.ble.protocol.BloodPressureParser;
import com.cydavo.koogeek.ble.protocol.GattRequests;

/**
 * Gatt事件回调 for 血压计
 */

public class BloodPressureGattCallback extends CharacteristicReader<DataListener, BP2Connection> {
    /**
     * Starts true, so pulse counts reach listeners before any FFF3 frame arrives. It is
     * package-visible because ReadingNotifier reads it when it runs, not when it is posted.
     */
    boolean ready = true;
    public BloodPressureGattCallback(BP2Connection connection) {
        super(connection);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connection.sendCommand();
            GattRequests.enqueueNotify(gatt,
                    "0000FFF0-0000-1000-8000-00805F9B34FB",
                    "0000FFF4-0000-1000-8000-00805F9B34FB",
                    deviceInfo);
            GattRequests.enqueueNotify(gatt,
                    "0000FFF0-0000-1000-8000-00805F9B34FB",
                    "0000FFF3-0000-1000-8000-00805F9B34FB",
                    deviceInfo);
            connection.readBattery();
            // Stored records (FFF5) arrive only once sendReset has enabled their indication.
            connection.sendReset();
        }
    }

    @Override
    public void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicValue(gatt, characteristic);
        if (characteristic != null) {
            byte[] data = characteristic.getValue();
            String uuid = characteristic.getUuid().toString();
            // Same short-id extraction as the BP1 callback: characters 4 to 7 of the UUID string,
            // compared without regard to case.
            String uuid16bit = uuid.substring(4, 8);
            if (uuid16bit.equalsIgnoreCase("FFF4")) {
                handleNotification(data);
            }else if(uuid16bit.equalsIgnoreCase("FFF5")){
                notifyBloodPressure(BloodPressureParser.parseBloodPressure(data, deviceInfo));
            }else if (uuid16bit.equalsIgnoreCase("FFF3")) {
                if (data!=null && data.length>=3) {
                    // Byte 2 equal to 1 means ready, and any other value, e.g. 0 or 2, clears the
                    // flag. Every FFF3 frame of three or more bytes also posts a result.
                    ready = ((data[2]&0xff) == 1);
                    // Listeners get a new DeviceInfo built from deviceInfo's type, display name,
                    // MAC and name, not the deviceInfo object itself.
                    dispatchResult(new DeviceInfo(deviceInfo.getType(), deviceInfo.getDisplayName(), deviceInfo.getMac(), deviceInfo.getName()), ready);
                }
            }
        }
    }

    private void dispatchResult(DeviceInfo bloodPressureStatus, boolean ready) {
        TimeoutHandler.getInstance().post(new ResultNotifier(this, bloodPressureStatus, ready));
    }


    /**
     * 通知连接
     */
    private void handleNotification(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        // Frame types by first unsigned byte: 85 asks the connection to clear its data, 32 carries
        // a pulse count in byte 1, 14 a full reading, and 46 ends the session with onComplete.
        // Others are ignored.
        switch ((data[0] & 0xFF)) {
            case 85:
                connection.clearData();
                break;
            case 32:
                if (data.length >= 2) {
                    appendData(((data[1] & 0xFF)) + "");
                }
                break;
            case 14:
                parseBloodPressurePacket(data);
                break;
            case 46:
                closeConnection();
                break;
        }
    }


    /**
     * 解析血压数据包
     * @param data 数据源
     */
    private void parseBloodPressurePacket(byte[] data) {
        // Needs bytes 0 to 14. A shorter 14-type frame is dropped and the session stays open.
        if (data.length < 15) {
            return;
        }
        String highPressure = (data[1] & 0xFF) + "";
        String lowPressure = (data[3] & 0xFF) + "";
        String heartRate = (data[14] & 0xFF) + "";
        // Pressures come from bytes 1 and 3 and the rate from byte 14, each 0 to 255. Only when
        // all three exceed 10 (e.g. 130/85/70) is the reading posted as saved. Otherwise the frame
        // acts like the 46 end marker.
        if(Integer.valueOf(highPressure)>10 && Integer.valueOf(lowPressure)>10 && Integer.valueOf(heartRate)>10){
            postBloodPressure(BloodPressureParser.parseBloodPressure(data, deviceInfo));
        }else {
            closeConnection();
        }
    }

    private void closeConnection() {
        TimeoutHandler.getInstance().post(new ClearNotifier(this));

    }

    private void notifyBloodPressure(BloodPressureData bloodPressureData) {
        if (listeners != null) {
            synchronized (listeners) {
                for (DataListener listener : listeners) {
                    listener.onBloodPressureData(bloodPressureData);
                }
            }
        }
    }

    private void postBloodPressure(final BloodPressureData bloodPressureData) {
        TimeoutHandler.getInstance().post(new BloodPressureNotifier(this, bloodPressureData));

    }

    private void appendData(final String data) {
        final PulseData pulseData = new PulseData();
        // The count came from one unsigned byte, so it is 0 to 255 and this parse of its decimal
        // text always succeeds.
        pulseData.setCount(Integer.valueOf(data));
        TimeoutHandler.getInstance().post(new ReadingNotifier(this, pulseData));

    }

}
