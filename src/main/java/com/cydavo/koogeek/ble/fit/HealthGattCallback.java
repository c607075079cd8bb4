/*
 * Decodes values from a health device through DeviceController and reports to PairAckListener.
 * Once services are found it requests indications on FFF5 of service FFF0. Values are then
 * dispatched by full characteristic UUID: the standard Battery Level, Model Number and Serial
 * Number characteristics, plus FFF4 status, FFF5 data and FFF7 time frames. Model and serial text
 * arrive as two separate reads and are joined through the temp field. The joined id is stored on
 * deviceInfo and in joinedId, which later status reports carry. Most results are posted to
 * TimeoutHandler as runnables, while the joined id reaches listeners directly.
 */
package com.cydavo.koogeek.ble.fit;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.ThresholdData;
import com.cydavo.koogeek.ble.gatt.CharacteristicReader;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.pair.PairAckListener;
import com.cydavo.koogeek.ble.log.Logger;
import com.cydavo.koogeek.ble.protocol.BloodPressureParser;
import com.cydavo.koogeek.ble.protocol.CommandFrames;
import com.cydavo.koogeek.ble.protocol.DateUtils;
import com.cydavo.koogeek.ble.protocol.GattRequests;
import com.cydavo.koogeek.ble.task.TaskManager;
import com.cydavo.koogeek.ble.protocol.HexUtil;
import com.cydavo.koogeek.ble.session.DeviceController;

public class HealthGattCallback extends CharacteristicReader<PairAckListener, DeviceController> {
    /**
     * Holds the first decoded half of the model/serial pair. Null or empty means the next
     * deliverData call starts a new pair.
     */
    private String temp = null;
    /** The last joined model/serial string, or null until a pair has completed. */
    private String joinedId = null;

    public HealthGattCallback(DeviceController connection) {
        super(connection);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Same teardown as the fit callback: any state other than connected resets the controller
        // and drops the device's queued tasks before super runs.
        if (BluetoothProfile.STATE_CONNECTED != newState) {
            connection.reset();
            TaskManager.getInstance().clearTasksForDevice(deviceInfo.getMac());
        }
        super.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            byte[] data = characteristic.getValue();
            String uuid = characteristic.getUuid().toString();
            // Every value is logged before dispatch, whatever characteristic it came from.
            Logger.logError("数据：" + HexUtil.bytesToBinary(data));
            if ("00002A19-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuid)) {
                String battery = readHexValue(characteristic);
                // The whole value is read as one big-endian hex number, e.g. bytes 0x01,0x64 give
                // 356. An empty value yields a null string, and parseInt then throws.
                int code = Integer.parseInt(battery, 16);
                notifyCode(code);
            } else if (uuid.equalsIgnoreCase("00002A24-0000-1000-8000-00805F9B34FB")) {
                String id = readHexValue(characteristic);
                //modelNum 设备型号
                deliverData(id);
            } else if (uuid.equalsIgnoreCase("00002A25-0000-1000-8000-00805F9B34FB")) {
                String id = readHexValue(characteristic);
                //serial 设备串号
                deliverData(id);
            } else if (uuid.equalsIgnoreCase("0000FFF4-0000-1000-8000-00805F9B34FB")) {
                parseStatusPacket(data);
            } else if (uuid.equalsIgnoreCase("0000FFF5-0000-1000-8000-00805F9B34FB")) {
                parseDataPacket(data);
            } else if (uuid.equalsIgnoreCase("0000FFF7-0000-1000-8000-00805F9B34FB")) {
                parseTimestamp(data);
            }
        }
    }

    private void parseDataPacket(byte[] value) {
        if (value != null && value.length > 0) {
            int head = (value[0] & 0xFF);
            // The high nibble of byte 0 selects the record: 5 or 6 is a daily total needing 9
            // bytes, and 1 to 4 a detail record needing 4. Anything else, or a shorter value, is
            // ignored.
            int time = head >> 4;
            if ((time == 5 || time == 6) && value.length >= 9) {
                // The year is little-endian in bytes 1 and 2. point stays 0 when the year is 0 or
                // 0xFFFF. Otherwise year, two-digit month and two-digit day are parsed as
                // yyyyMMdd.
                int timeFusion = ((value[2]&0xff)<<8) | (value[1]&0xff);
                long point = 0L;
                if(timeFusion != 0 && timeFusion>0 && timeFusion != 0xffff){
                    int month = (value[3] & 0xFF);
                    int day = (value[4] & 0xFF);
                    String date = timeFusion+ BloodPressureParser.padTwoDigits(month)+BloodPressureParser.padTwoDigits(day);
                    point = DateUtils.parseDate(date,"yyyyMMdd");
                }
                // Both counts are little-endian 16-bit values, e.g. bytes 0x2C,0x01 give 0x012C =
                // 300.
                int cal = ((value[6] & 0xFF)<<8|(value[5] & 0xFF));
                int data = ((value[8] & 0xFF)<<8|(value[7] & 0xFF));
                notifyDailyStats(data,cal,point,time);
            } else if ((time == 1 || time == 2 || time == 3 || time == 4) && value.length >= 4) {
                // Shifting left 28 then right 28 sign-extends the low nibble of byte 0, so 0x7
                // stays 7 but 0xF becomes -1. The other fields are plain nibbles from 0 to 15.
                int deepSleep = (value[0] & 0xFF ) << 28 >> 28;
                int lightSleep = (byte) (value[1] & 0x0F);
                int moving = (value[1] & 0xFF) >> 4;
                int seq = (byte) (value[2] & 0x0F);
                int awake = (value[2] & 0xFF) >> 4;
                int sedentary = (byte) (value[3] & 0x0F);
                int endTimeOffset = (value[3] & 0xFF) >> 4;
                notifyDailyDetails(deepSleep, time, lightSleep, moving, seq, awake, sedentary, endTimeOffset);
            }
        }
    }

    private void notifyDailyStats(int data, int cal, long point,int time) {
        TimeoutHandler.getInstance().post(new SyncNotifier(this));
    }

    private void notifyDailyDetails(int deepSleep, int timeOffset, int lightSleep, int moving, int seq, int awake, int sedentary, int endTimeOffset) {
        TimeoutHandler.getInstance().post(new ListenerSyncBarrier(this));
    }

    private void parseStatusPacket(byte[] value) {
        if (value != null && value.length > 0) {
            // head stays a signed byte, so head >> 7 is -1 when the top bit is set and 0
            // otherwise. For example 0xA3 gives initialized true, 2 from bits 4 to 6 and 3 from
            // the low nibble.
            byte head = (byte) (value[0] & 0xFF);
            boolean initialized = (head >> 7) != 0;
            int heating = (head & 0x7F) >> 4;
            int batteryLevel = (head & 0xFF) & 0x0F;
            // The argument order maps bits 4 to 6 to boilingPointTempCelsius, the low nibble to
            // mode and the top bit to isBoiling.
            notifyStatus(heating, batteryLevel, initialized);
        }
    }

    private void notifyStatus(int boilingPointTempCelsius, int mode, boolean isBoiling) {
        DeviceInfo info = new DeviceInfo(2, deviceInfo.getDisplayName(), deviceInfo.getMac(), joinedId);
        // A mode of 0 leaves the controller's mode unchanged, so low reports whatever getMode
        // already held.
        if (mode != 0) {
            connection.setMode(mode);
        }
        ThresholdData data = new ThresholdData();
        data.setLow(connection.getMode());
        data.setTarget(isBoiling ? 1 : 0);
        // Continuing 0xA3: mode 3 is stored and reported as low, target is 1, and the bit value 2
        // maps to a high of 2.
        data.setHigh(notifyBatteryLevel(boilingPointTempCelsius));
        TimeoutHandler.getInstance().post(new DataListenerNotifier(this, info, data));
    }

    private int notifyBatteryLevel(int boilingPointTempCelsius) {
        int batteryLevel = 1;
        // Mapping: 1 gives 0, 2 gives 2, 5 gives 3, and every other value, including 0, 3, 4, 6
        // and 7, gives 1.
        switch (boilingPointTempCelsius) {
            case 1:
                batteryLevel = 0;
                break;
            case 2:
                batteryLevel = 2;
                break;
            case 5:
                batteryLevel = 3;
                break;
            default:
                break;
        }
        return batteryLevel;
    }


    private void notifyCode(final int code) {
        TimeoutHandler.getInstance().post(new IntListenerNotifier(this, code));
    }

    private void notifyTimestamp(long deviceTime) {
        TimeoutHandler.getInstance().post(new ListenerSyncBarrierAlt(this));
    }

    private void deliverData(String des) {
        // The first of a pair (temp null or empty) is only decoded and held. The second is
        // appended, e.g. hex "4142" then "3132" give "AB12", which becomes deviceInfo's name and
        // joinedId and is sent to listeners. Resetting temp to "" restarts the cycle for the next
        // pair.
        if (TextUtils.isEmpty(temp)) {
            temp = hexToString(des);
        } else {
            String temp2 = hexToString(des);
            temp += temp2;
            deviceInfo.setName(temp);
            joinedId = temp;
            appendData(temp);
            temp = "";
        }
    }

    private String hexToString(String hexString) {
        int len = hexString == null ? 0 : hexString.length();
        String des = "";
        try {
            // Each pair of hex digits becomes one char. An odd trailing digit is skipped and null
            // input gives "". On a bad pair the exception is printed and the chars decoded so far
            // are returned.
            for (int i = 0; i < len / 2; i++) {
                String temp = hexString.substring(i * 2, i * 2 + 2);
                int value = Integer.parseInt(temp, 16);
                des = des + (char) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return des;
    }

    protected void appendData(final String data) {
        // Runs synchronously under the listener lock and sends a type-2 DeviceInfo whose name is
        // the joined id.
        DeviceInfo info = new DeviceInfo(2, deviceInfo.getDisplayName(), deviceInfo.getMac(), data);
        if (listeners != null) {
            synchronized (listeners) {
                for (MeasureListener listener : listeners) {
                    listener.onDataReceived(info);
                }
            }
        }

    }

    private void parseTimestamp(byte[] bytes) {
        long dateMillis = CommandFrames.parseDateTimeFrame(bytes);

        // 0, -1 and -2 are logged as errors and not passed on. Any other value, including other
        // negatives, counts as a time, so the last branch is reached only for -2.
        if (dateMillis != -1 &&
                dateMillis != 0 && dateMillis != -2) {
            Logger.logInfo("报告时间：" + DateUtils.formatDate(dateMillis));
            notifyTimestamp(dateMillis);
        } else if (dateMillis == 0) {
            Logger.logError("返回字符串错误");
        } else if (dateMillis == -1) {
            Logger.logError("数据未同步");
        } else {
            Logger.logError("未知年份");
        }
    }


    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            //响应FFF5
            GattRequests.enqueueIndicate(
                    gatt,
                    "0000FFF0-0000-1000-8000-00805F9B34FB",
                    "0000FFF5-0000-1000-8000-00805F9B34FB",
                    deviceInfo);
        }
    }

    private String readHexValue(BluetoothGattCharacteristic characteristic) {
        String strHex = null;
        byte[] value = characteristic.getValue();
        if (value != null && value.length > 0) {
            // Each byte becomes two upper-case hex digits, so {0x0A, 0xFF} gives "0AFF". A null or
            // empty value returns null.
            final StringBuffer stringBuilder = new StringBuffer(value.length);
            for (byte byteChar : value) {
                stringBuilder.append(String.format("%02X", byteChar));
            }
            strHex = stringBuilder.toString();
        }
        return strHex;
    }

}
