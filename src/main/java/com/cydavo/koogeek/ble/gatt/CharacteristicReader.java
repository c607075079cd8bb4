/*
 * Extends the GATT callback with value parsing. After discovery it asks for notifications on FFF4
 * in service FFF0 and registers the connection's listener. Battery values (2A19) are read as a hex
 * number and posted to listeners as a status. Model and serial values (2A24, 2A25) are turned into
 * text, joined in pairs through partialValue and delivered as the device's name.
 */
package com.cydavo.koogeek.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.config.TimeoutHandler;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.protocol.GattRequests;

public abstract class CharacteristicReader<T extends MeasureListener, S extends ConnectionApi<T>> extends BaseGattCallback<T, S> {
    /**
     * Holds the first half of a pair between calls; empty or null means no half is waiting.
     */
    protected String partialValue;

    protected CharacteristicReader(S connect) {
        super(connect);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // super reports the result and starts the reads before notifications are enqueued here.
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // 为FFF4设置通知

            GattRequests.enqueueNotify(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF4-0000-1000-8000-00805F9B34FB", deviceInfo);
            // 注册监听
            connection.registerListener();
        }
    }

    @Override
    public void onCharacteristicValue(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return;
        }

        String uuid = characteristic.getUuid().toString();

        if (uuid == null || uuid.length() < 8) {
            return;
        }

        // Characters 4 to 8 of the full UUID hold the 16-bit short form, compared
        // case-insensitively. For example 00002a19-0000-1000-8000-00805f9b34fb gives 2a19.
        String shortUuid = uuid.substring(4, 8);

        // 电量信息读取
        if (shortUuid.equalsIgnoreCase("2A19")) {
            // 解析为10进制
            int battery = Integer.parseInt(readHexValue(characteristic), 16);
            // 返回电量
            notifyBatteryLevel(battery);
        } else if (shortUuid.equalsIgnoreCase("2A24") || shortUuid.equalsIgnoreCase("2A25")) {
            // Both characteristics feed the same buffer, so the first value to arrive becomes the
            // prefix and the second the suffix, whichever UUID each came from.
            String hexValue = readHexValue(characteristic);
            appendData(hexValue);
        }
    }

    /**
     * 拼接两次返回的数据
     */
    private void appendData(String hexValue) {
        // A first half that decodes to empty leaves partialValue empty, so the next value is again
        // taken as a first half.
        if (TextUtils.isEmpty(partialValue)) {
            partialValue = hexToString(hexValue);
        } else {
            String str = hexToString(hexValue);
            partialValue = partialValue + str;

            deliverData(partialValue);
            // 清除数据，方便下一次拼接
            partialValue = "";
        }
    }

    private void deliverData(String value) {
        if (!TextUtils.isEmpty(value)) {
            // deviceInfo's name is updated in place, and a new DeviceInfo carries the joined
            // value. Listeners are called directly on this thread under the list lock, unlike the
            // battery level, which is posted.
            deviceInfo.setName(value);
            DeviceInfo info = new DeviceInfo(deviceInfo.getType(), deviceInfo.getDisplayName(), deviceInfo.getMac(), value);
            if (listeners != null) {
                synchronized (listeners) {
                    for (T item : listeners) {
                        item.onDataReceived(info);
                    }
                }
            }
        }
    }

    private void notifyBatteryLevel(int battery) {
        TimeoutHandler.getInstance().post(new BatteryLevelNotifier(this, battery));
    }

    private String readHexValue(BluetoothGattCharacteristic c) {
        final byte[] data = c.getValue();
        String value = null;
        if (data != null && data.length > 0) {
            final StringBuilder builder = new StringBuilder(data.length);
            for (byte byteChar : data) {
                // %02X gives two upper-case hex digits per byte, negative bytes included. For
                // example bytes 0x41, 0x42 give 4142, and a single byte 0x5A parsed in base 16
                // gives a battery of 90. Empty or missing data returns null.
                builder.append(String.format("%02X", byteChar));
            }

            value = builder.toString();
        }
        return value;
    }

    /**
     * 将hex16进制转换为string字符串
     */
    private String hexToString(String src) {
        String temp = "";
        int length = src == null ? 0 : src.length();
        try {
            // Reads two hex digits at a time as one char, so 4142 becomes AB. An odd trailing
            // digit is dropped, null gives an empty string, and a bad pair ends decoding with the
            // chars decoded so far.
            for (int i = 0; i < length / 2; i++) {
                int code = Integer.parseInt(src.substring(i * 2, (i + 1) * 2), 16);
                temp = temp + (char) code;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

}
