/*
 * Turns GATT values from a blood pressure meter into calls on BloodPressureReadyListener. After a
 * successful service discovery it has the BP1Connection send its reset, and from then on each
 * characteristic value is routed by the 16-bit part of its UUID. FFF4 values carry live frames:
 * pulse counts and finished readings are handed to TimeoutHandler as notifier runnables, and a
 * reading whose values are too small ends the session with onComplete. FFF5 values are parsed and
 * delivered inline through onBloodPressureData.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.connection.bloodpressure.BP1Connection;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.gatt.CharacteristicReader;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureReadyListener;
import com.cydavo.koogeek.ble.protocol.BloodPressureParser;

/**
 * Gatt事件回调 for 血压计
 */

public class BloodPressureDeviceCallback extends CharacteristicReader<BloodPressureReadyListener, BP1Connection> {
    public BloodPressureDeviceCallback(BP1Connection connected) {
        super(connected);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // Stored records (FFF5) arrive only once sendReset has enabled their indication.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connection.sendReset();
        }
    }

    @Override
    public void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicValue(gatt, characteristic);
        byte[] data = characteristic.getValue();
        String uuid = characteristic.getUuid().toString();
        // Characters 4 to 7 of the full UUID string are the 16-bit short id, e.g.
        // "0000fff4-0000-1000-8000-00805f9b34fb" gives "fff4", and the compare below ignores case.
        String uuid16bit = uuid.substring(4, 8);

        if (uuid16bit.equalsIgnoreCase("FFF4")) {
            handleNotification(data);
        }else if(uuid16bit.equalsIgnoreCase("FFF5")){
            // Unlike FFF4 readings, which reach onBloodPressureSaved through TimeoutHandler, these
            // parsed records go to onBloodPressureData directly inside this callback.
            notifyBloodPressure(BloodPressureParser.parseBloodPressure(data, deviceInfo));
        }
    }


    /**
     * 通知连接
     */
    private void handleNotification(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        // The first byte, read unsigned, selects the frame: 32 carries a pulse count in byte 1 and
        // 14 a full reading. Any other value is dropped.
        switch ((data[0] & 0xFF)) {
            case 32:
                if (data.length >= 2) {
                    appendData(((data[1] & 0xFF)) + "");
                }
                break;
            case 14:
                parseBloodPressurePacket(data);
                break;
        }
    }


    /**
     * 解析血压数据包
     * @param data 数据源
     */
    private void parseBloodPressurePacket(byte[] data) {
        // A reading needs bytes 0 through 14, so a shorter frame is dropped without ending the
        // session.
        if (data.length < 15) {
            return;
        }
        String highPressure = (data[1] & 0xFF) + "";
        String lowPressure = (data[3] & 0xFF) + "";
        String heartRate = (data[14] & 0xFF) + "";
        // Each value is one unsigned byte from 0 to 255, and all three must exceed 10. For example
        // 120/80 with a rate of 72 is posted, while a 0 in any of them ends the session with
        // onComplete.
        if(Integer.valueOf(highPressure)>10 && Integer.valueOf(lowPressure)>10 && Integer.valueOf(heartRate)>10){
            postBloodPressure(BloodPressureParser.parseBloodPressure(data, deviceInfo));
        }else {
            closeConnection();
        }
    }

    private void closeConnection() {
        TimeoutHandler.getInstance().post(new DeviceClearNotifier(this));

    }

    private void appendData(final String data) {
        final PulseData pulseData = new PulseData();
        pulseData.setCount(Integer.valueOf(data));
        TimeoutHandler.getInstance().post(new LevelNotifier(this, pulseData));
    }

    private void notifyBloodPressure(BloodPressureData bloodPressureData) {
        if (listeners != null) {
            synchronized (listeners) {
                for (BloodPressureReadyListener listener : listeners) {
                    listener.onBloodPressureData(bloodPressureData);
                }
            }
        }
    }

    private void postBloodPressure(final BloodPressureData bloodPressureData) {
        TimeoutHandler.getInstance().post(new DeviceBloodPressureNotifier(this, bloodPressureData));

    }

}
