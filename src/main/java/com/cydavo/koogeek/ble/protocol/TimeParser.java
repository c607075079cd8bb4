/*
 * Parses timestamps embedded in device frames into epoch milliseconds. Both variants read the same
 * layout: a little-endian year, then one byte each for month, day, hour, minute and second.
 * Variant A starts at byte 5 and variant B at byte 4. They join the fields into a yyyyMMddHHmmss
 * string and parse it in the default time zone. BalanceParser.parseBalanceWithTime uses variant B.
 */
package com.cydavo.koogeek.ble.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间转换
 *
 */
public class TimeParser {

    /**
     * 解析时间戳 A（第5~6字节为年份，第7~11字节为月日时分秒）
     */
    public static long parseTimestampA(byte[] data){
        // The two ints are added before "" is appended, so the year is byte 5 + byte 6 × 256, not
        // a concatenation of digits.
        String y1 = (data[5]&0xFF)+((data[6]&0xFF)<<8)+ "";
        String h1 = padTwoDigits(data[7] & 0xFF);
        String h2 = padTwoDigits(data[8] & 0xFF);
        String h3 = padTwoDigits(data[9] & 0xFF);
        String h4 = padTwoDigits(data[10] & 0xFF);
        String h5 = padTwoDigits(data[11] & 0xFF);
        String leadTitle;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
        leadTitle = y1 + h1 + h2 + h3 + h4 + h5;

        // The result stays 0 on ParseException, and lenient default parsing rolls out-of-range
        // fields over instead of failing.
        long result = 0l;
        try {
            result = dateFormatter.parse(leadTitle).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析时间戳 B（第4~5字节为年份，第6~10字节为月日时分秒）
     */
    public static long parseTimestampB(byte[] data){
        // Same as variant A, one byte earlier. Frames need at least 11 bytes, otherwise
        // ArrayIndexOutOfBoundsException propagates to the caller.
        String y1 = (data[4]&0xFF)+((data[5]&0xFF)<<8)+ "";
        String h1 = padTwoDigits(data[6] & 0xFF);
        String h2 = padTwoDigits(data[7] & 0xFF);
        String h3 = padTwoDigits(data[8] & 0xFF);
        String h4 = padTwoDigits(data[9] & 0xFF);
        String h5 = padTwoDigits(data[10] & 0xFF);
        String leadTitle;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");

        leadTitle = y1 + h1 + h2 + h3 + h4 + h5;
        long result = 0l;
        try {
            result = dateFormatter.parse(leadTitle).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only values below 10 are padded, so 100 or more keeps three digits and shifts the later
     * fields against the pattern.
     */
    private static String padTwoDigits(int value){
        if (value < 10){
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * sleep
     */
    public static void sleepMillis(long millis) {
        try {
            // Interruption is caught and printed, not rethrown.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
