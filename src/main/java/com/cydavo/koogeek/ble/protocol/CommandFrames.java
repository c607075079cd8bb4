/*
 * Builds the byte frames for the brightness, intensity step, status query, mode switch and time
 * sync commands, and decodes a seven-byte date payload into epoch milliseconds. The builders are
 * static and keep no state. buildBrightnessFrame reads the notify delay from the BleConfig
 * singleton, and parseDateTimeFrame passes its text to DateUtils.parseDate. buildDateTimeFrame and
 * parseDateTimeFrame use one layout: a two-byte year with the low byte first, then month, day,
 * hour, minute and second at one byte each.
 */
package com.cydavo.koogeek.ble.protocol;

import android.annotation.SuppressLint;

import com.cydavo.koogeek.ble.config.BleConfig;
import com.cydavo.koogeek.ble.log.Logger;

import java.util.Calendar;

public class CommandFrames {

    /**
     * 亮度帧
     *
     * @param brightness 亮度
     * @param delay      延时
     */
    public static byte[] buildBrightnessFrame(int brightness, int delay) {
        // Each 20 steps below 255 adds one to n, capped at 15. For example, brightness 255 gives n
        // = 0 and m = 15, and brightness 0 gives round(12.75) = 13 and m = 2.
        int n = Math.round((255 - brightness) / 20f);
        if (n > 15) n = 15;
        // 速度
        int m = 15 - n;

        int outTime = (int) (BleConfig.getInstance().getNotifyDelay() / (n + 10));
        byte suspendtime = (byte) Integer.parseInt(Integer.toHexString(outTime), 16);
        // Converting to a hex string and parsing it back as base 16 gives the same number, so
        // speed holds m and num holds n for non-negative values.
        byte speed = (byte) Integer.parseInt(Integer.toHexString(m), 16);
        byte num = (byte) Integer.parseInt(Integer.toHexString(n), 16);
        String bri = Integer.toHexString(brightness * 2);
        int length = bri.length();
        while (length < 4) {
            bri = "0" + bri;
            length++;
        }
        // Byte 0 puts 0xD in the high nibble and ORs in delay. The other three bytes pack n and m
        // as nibbles. For brightness 0 (n = 13, m = 2) they are 0xDD, 0x2D and 0xDD.
        byte[] frame = {(byte) ((0xff & 0x0d) << 4 | 0xff & delay),
                (byte) ((0xff & num) | (0xff & num) << 4),
                (byte) ((0xff & speed) << 4 | 0xff & num),
                (byte) ((0xff & num) | (0xff & num) << 4)};
        return frame;
    }

    /**
     * 加减强度帧
     *
     * @param isAdd 是否加强
     */
    public static byte[] buildIntensityFrame(boolean isAdd) {
        byte[] frame = new byte[2];
        // 0x60：加减强度
        frame[0] = 0x60;
        // 0x01：加强度；0x02：减强度
        if (isAdd) {
            frame[1] = (byte) 0x01;
        } else {
            frame[1] = (byte) 0x02;
        }
        Logger.logInfo("加减强度：" + HexUtil.bytesToBinary(frame));
        Logger.logInfo("加减强度：" + HexUtil.bytesToHex(frame));
        return frame;
    }

    /**
     * 获取当前状态帧
     */
    public static byte[] buildStatusQueryFrame() {
        byte[] frame = new byte[1];
        frame[0] = 0x70;
        Logger.logInfo("获取当前状态：" + HexUtil.bytesToBinary(frame));
        return frame;
    }

    /**
     * 模式切换帧
     */
    public static byte[] buildModeFrame(int mode, int intensity, boolean isEnableLoop) {
        byte[] frame = new byte[1];
        // Mode sits in the low bits, intensity is shifted to bit 4 and the loop flag goes to bit
        // 7. The 0xff masks do not limit field widths, so mode must stay within 0–15 and intensity
        // within 0–7 to keep the fields apart. Example: mode 3, intensity 2 and loop on give 0x03
        // | 0x20 | 0x80 = 0xA3.
        frame[0] = (byte) ((mode & 0xff) | ((intensity & 0xff) << 4) | (((isEnableLoop ? 1 : 0) & 0xff) << 7));
        Logger.logInfo("切换模式：" + HexUtil.bytesToBinary(frame));
        return frame;
    }

    /**
     * 同步时间
     */
    @SuppressLint("WrongConstant")
    public static byte[] buildDateTimeFrame() {
        // Only indexes 0–6 are filled, so bytes 7–9 go out as zero.
        byte[] rel = new byte[10];
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from zero, so one is added to send 1–12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        rel[0] = (byte) (year & 0xff);
        rel[1] = (byte) ((year >> 8) & 0xff);
        rel[2] = (byte) (month & 0xff);
        rel[3] = (byte) (day & 0xff);
        rel[4] = (byte) (hour & 0xff);
        rel[5] = (byte) (minute & 0xff);
        rel[6] = (byte) (second & 0xff);
        Logger.logInfo("同步时间：" + HexUtil.bytesToBinary(rel));
        return rel;
    }

    /**
     * 将字节转换成日期
     *
     * @param bytes 日期字节
     * @return 日期
     */
    public static long parseDateTimeFrame(byte[] bytes) {
        long time = 0;
        // Input shorter than seven bytes returns 0, the same value DateUtils.parseDate returns
        // when parsing fails.
        if (bytes.length < 7) {
        } else {
            int year = ((bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8));//年
            // The year values 0xFFFF and 0 are reported as the sentinels -1 and -2 and are not
            // parsed.
            if (year == 65535) {
                time = -1;
            } else if (year == 0) {
                time = -2;
            } else {
                // The fields are not zero-padded. SimpleDateFormat still reads values like 3 for
                // MM because the dashes separate the numeric fields.
                String date = year + "-" + (bytes[2] & 0xFF) + "-" + (bytes[3] & 0xFF) + "-" + (bytes[4] & 0xFF) +
                        "-" + (bytes[5] & 0xFF) + "-" + (bytes[6] & 0xFF);
                time = DateUtils.parseDate(date, "yyyy-MM-dd-HH-mm-ss");
            }
        }
        return time;
    }

}
