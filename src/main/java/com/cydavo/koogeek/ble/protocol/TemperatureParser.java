/*
 * Turns a BLE temperature notification into a TemperatureData record. It copies device identity
 * fields, reads the timestamp through TimeParser, decodes a little-endian value from bytes 1–2 and
 * rounds it to one decimal with formatTemperature. Mode comes from byte 12 and flags from byte 0,
 * so the payload needs at least 13 bytes.
 */
package com.cydavo.koogeek.ble.protocol;

import android.bluetooth.BluetoothGattCharacteristic;

import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;

public class TemperatureParser {


    public static TemperatureData parseTemperature(BluetoothGattCharacteristic character, DeviceSpec device) {
        TemperatureData data;
        // A null characteristic yields an empty TemperatureData with no device fields and no
        // temperature.
        if (character == null) {
            data = new TemperatureData();
            return data;
        }
        data = new TemperatureData();
        if (device != null) {
            // The fields are filled crosswise: address from getDisplayName, sequence from getType
            // and description from getMac.
            data.setAddress(device.getDisplayName());
            data.setSequence(device.getType());
            data.setName(device.getName());
            data.setDescription(device.getMac());
        }
        byte[] bytes = character.getValue();
        long time = TimeParser.parseTimestampA(bytes);
        // Bytes 1–2 form an unsigned value with the low byte first, written in decimal and
        // zero-padded to four digits. For example, bytes 0x6F, 0x0E give 0x0E6F = 3695, which
        // becomes "3695" and then the parts "36" and "95".
        String temperatureStr = (bytes[1] & 0xff | (bytes[2] & 0xff) << 8) + "";
        while (temperatureStr.length() < 4) temperatureStr = "0" + temperatureStr;
        String r = formatTemperature(temperatureStr.substring(0, 2), temperatureStr.substring(2, 4));
        float temperature;
        try {
            temperature = Float.valueOf(r);
        } catch (Exception e) {
            temperature = 0;
        }
        // Byte 12 equal to 9 gives mode 2; any other value gives mode 1.
        int mode = (bytes[12] & 0xff) == 9 ? 2 : 1;
        // Flags is 0 only when byte 0 is 6; any other value gives 1.
        int flags = (bytes[0] & 0xff) != 6 ? 1 : 0;
        data.setTemperature(temperature);
        data.setMode(mode);
        data.setFlags(flags);
        data.setTime(time);
        return data;
    }

    // 格式化温度
    public static String formatTemperature(String zh, String xij) {
        String tem;
        // The two fraction digits are rounded to one using the second digit. ("36","94") gives
        // "36.9", and ("36","45") gives "36.5".
        if (xij.length() >= 2) {
            int xijh = Integer.valueOf(xij.substring(0, 1));
            int xijl = Integer.valueOf(xij.substring(1, 2));
            int zhih = Integer.valueOf(zh);
            // 根据后位数统一按后一位进行处理
            if (xijl >= 5) {
                xijh = ++xijh;
                // Rounding a 9 up carries into the whole part with no decimal. For example,
                // ("36","95") returns "37", which Float.valueOf reads as 37.0.
                if (xijh >= 10) {
                    tem = zhih + 1 + "";
                } else {
                    tem = zhih + "." + xijh;
                }
            } else {
                tem = zhih + "." + xijh;
            }
        } else {
            // A fraction part shorter than two characters gives "0", which parseTemperature turns
            // into 0.
            tem = "0";
        }
        return tem;
    }


}
