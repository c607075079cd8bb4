/*
 * Builds and checks 10-byte time frames: a header byte, date and time bytes, a pad byte and an
 * additive checksum in byte 9. It also parses the 20-hex-character form of such a frame into epoch
 * milliseconds. Month and day go out zero-based (Calendar's month as is, day minus one), and
 * parseHexTimestamp adds one back to each. The year is written high byte first here, unlike
 * CommandFrames.
 */
package com.cydavo.koogeek.ble.protocol;

import android.annotation.SuppressLint;

import com.cydavo.koogeek.ble.log.Logger;

import java.util.Calendar;

public class TimeFrames {

    @SuppressLint("WrongConstant")
    public static byte[] buildTimeSyncFrame() {
        byte[] bytes;
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            // The day is sent zero-based to match the zero-based month from Calendar.
            int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            // The leading "0" pads a three-hex-digit year to four characters so the two substrings
            // give its high and low bytes. Any exception in this block gives the empty array
            // returned below.
            String y = "0" + Integer.toHexString(year);
            int year_h = Integer.valueOf(y.substring(0, 2), 16);
            int year_l = Integer.valueOf(y.substring(2, 4), 16);

            int newmonth = HexUtil.toUnsignedByte(month);
            int newday = HexUtil.toUnsignedByte(day);
            int newhour = HexUtil.toUnsignedByte(hour);
            int newminute = HexUtil.toUnsignedByte(minute);
            int newsecond = HexUtil.toUnsignedByte(second);

            bytes = new byte[10];
            bytes[0] = (byte) 0xB0;
            bytes[1] = (byte) year_h;
            bytes[2] = (byte) year_l;
            bytes[3] = (byte) newmonth;
            bytes[4] = (byte) newday;
            bytes[5] = (byte) newhour;
            bytes[6] = (byte) newminute;
            bytes[7] = (byte) newsecond;
            bytes[8] = (byte) 0x00;
            // bytes[9] is still 0 during the loop, so the sum covers bytes 0–8. Byte addition
            // wraps modulo 256.
            byte b = 0;
            for (byte temp : bytes) {
                b += temp;
            }
            bytes[9] = b;
            Logger.logInfo("同步时间：" + HexUtil.bytesToHex(bytes));
        } catch (Exception e) {
            // On failure an empty array is returned, which isFrameLength rejects.
            bytes = new byte[0];
        }
        return bytes;
    }

    public static boolean isFrameLength(byte[] data) {
        return data.length == 10;
    }

    public static byte[] buildDefaultFrame() {
        // The last byte 0xC1 equals 0xC0 + 0x01, so this frame passes isChecksumValid.
        byte[] b = {(byte) 0xC0, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0xC1};
        return b;
    }

    public static boolean isChecksumValid(byte[] data) {
        boolean valid = false;
        int length = data.length;
        // The do/while(false) block lets break skip the checksum when the length is not 10.
        do {
            if (length != 10) break;
            byte checksum = 0;
            // This sums bytes 0–8 with byte wraparound, as buildTimeSyncFrame does, and compares
            // the result with byte 9.
            for (int i = 0; i < data.length - 1; i++) {
                byte b = data[i];
                checksum += b;
            }
            if (checksum == data[9])
                valid = true;
        } while (false);
        return valid;
    }

    // 年(4)+月(2)+日(2)+时(2)+分(2)+秒(2)
    public static long parseHexTimestamp(String hex) {
        // This fixed frame means there is no time and returns 0, the same value used for wrong
        // lengths and parse failures.
        if ("C10000000000000000C1".equalsIgnoreCase(hex)) return 0;
        int length = hex.length();
        int expectLength = 20;
        if (length != expectLength) return 0;

        // Characters 0–1 hold the header byte and are skipped. The year is four hex characters,
        // high byte first, followed by one byte each for the other fields. Characters 16–19 are
        // ignored and the checksum is not checked here.
        String year = hex.substring(2, 6);
        String month = hex.substring(6, 8);
        String day = hex.substring(8, 10);
        String hour = hex.substring(10, 12);
        String minute = hex.substring(12, 14);
        String second = hex.substring(14, 16);

        String p2 = Integer.parseInt(year, 16) + "";
        // One is added to month and day to undo the zero-based values sent by buildTimeSyncFrame.
        String p3 = Integer.parseInt(month, 16) + 1 + "";
        String p4 = Integer.parseInt(day, 16) + 1 + "";
        String p5 = Integer.parseInt(hour, 16) + "";
        String p6 = Integer.parseInt(minute, 16) + "";
        String p7 = Integer.parseInt(second, 16) + "";

        String p = p2 + "-" + p3 + "-" + p4 + "-" + p5 + "-" + p6 + "-" + p7;
        return DateUtils.parseDate(p, "yyyy-MM-dd-HH-mm-ss");
    }


}
