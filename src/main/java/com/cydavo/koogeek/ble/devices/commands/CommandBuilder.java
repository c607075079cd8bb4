/*
 * Builds the byte commands sent to the devices, each beginning with the two-byte header. The
 * query, version and reset commands are constant, the level command carries the level in its last
 * byte, and the brightness command derives its timing and value bytes from the brightness and
 * BleConfig's notify delay, using hexToBytes to split a padded hex string into two bytes.
 */
package com.cydavo.koogeek.ble.devices.commands;

import com.cydavo.koogeek.ble.config.BleConfig;

/**
 * Command builder, used to build commands sent to the devices.
 */
public class CommandBuilder {
    public static final byte[] header = new byte[]{(byte) 0xAA, (byte) 0x55};

    public static byte[] buildInfoQuery() {
        return new byte[]{header[0], header[1], 0x00, 0x01, 0x04};
    }

    public static byte[] buildStateQuery() {
        return new byte[]{header[0], header[1], 0x00, 0x01, 0x10};
    }

    public static byte[] buildSyncQuery() {
        return new byte[]{header[0], header[1], 0x00, 0x01, 0x11};
    }

    public static byte[] buildLevelCommand(int level) {
        return new byte[]{header[0], header[1], 0x03, 0x08, (byte) level};
    }

    public static byte[] buildVersionQuery() {
        return new byte[]{header[0], header[1], 0x02, 0x08};
    }

    public static byte[] buildResetCommand() {
        return new byte[]{header[0], header[1], 0x06, 0x08};
    }

    public static byte[] buildBrightnessCommand(int brightness) {
        // For brightness 100, left is 155 and ton is Math.round(15.5F) = 16, so toff is the notify
        // delay divided by 26.
        int left = 255 - brightness;
        int ton = Math.round(left / 10F);
        int toff = (int) (BleConfig.getInstance().getNotifyDelay() / (ton + 10));
        // Twice the brightness as four hex digits: 100 gives 200, "c8", then "00c8", so hex is
        // {0x00, 0xC8} and the command stores 0xC8 before 0x00.
        String tmp = Integer.toHexString(brightness * 2);
        while (tmp.length() < 4) {
            tmp = "0" + tmp;
        }
        byte xDecimal = (byte) (brightness < 60 ? 0xff : 0x55);
        byte[] hex = hexToBytes(tmp);
        return new byte[]{header[0], header[1], 0x01, 0x08, 0x05, (byte) ((left % 2) != 0 ? 0x11 : 0x10),
                (byte) Integer.parseInt(Integer.toHexString(toff), 16),
                (byte) Integer.parseInt(Integer.toHexString(ton), 16),
                hex[1], hex[0], (byte) (left / 36),
                (byte) xDecimal,
                (byte) Integer.parseInt(Integer.toHexString(left), 16)};
    }

    public static byte[] hexToBytes(String hexString) {
        if ((hexString == null) || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // With an odd-length string, the last character is dropped.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexValue(hexChars[pos]) << 4 | hexValue(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte hexValue(char ch) {
        return (byte) "0123456789ABCDEF".indexOf(ch);
    }
}
