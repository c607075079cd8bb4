/*
 * Decodes a blood-pressure frame into BloodPressureData, copying device fields from the spec when
 * one is given. Systolic, diastolic and pulse each come from a single unsigned byte. The
 * measurement time comes from bytes 7–13 through parseTimestamp, which builds a yyyyMMddHHmmss
 * string with padTwoDigits and parses it in the default time zone.
 */
package com.cydavo.koogeek.ble.protocol;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 血压解析器
 *
 */
public class BloodPressureParser {

    /**
     * 解析血压
     */
    public static BloodPressureData parseBloodPressure(byte[] data, DeviceSpec deviceSpec) {
        if (data == null) {
            return new BloodPressureData();
        }

        BloodPressureData bloodPressureData = new BloodPressureData();
        if (deviceSpec != null) {
            bloodPressureData.setAddress(deviceSpec.getDisplayName());
            bloodPressureData.setSequence(deviceSpec.getType());
            bloodPressureData.setName(deviceSpec.getName());
            bloodPressureData.setDescription(deviceSpec.getMac());
        }
        long timestamp = parseTimestamp(data);

        // Each value is one unsigned byte (0–255) turned into a decimal string and parsed back.
        // Systolic is byte 1, diastolic byte 3 and pulse byte 14.
        String h1 = "" + (data[1] & 0xFF);
        String h2 = "" + (data[3] & 0xFF);
        String a1 = "" + (data[14] & 0xFF);

        try {
            float vh = Float.valueOf(h1);//收缩压
            float vl = Float.valueOf(h2);//舒张压
            int va = Integer.valueOf(a1);//脉率

            bloodPressureData.setSystolic(vh);
            bloodPressureData.setDiastolic(vl);
            bloodPressureData.setHeartRate(va);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every reading from this parser gets type 0.
        bloodPressureData.setType(0);
        bloodPressureData.setTime(timestamp);

        return bloodPressureData;
    }

    /**
     * 解析时间戳（第7~8字节为年份，第9~13字节为月日时分秒）
     */
    public static long parseTimestamp(byte[] data){
        // The year is byte 8 × 256 + byte 7 (low byte first), and month, day, hour, minute and
        // second are one byte each.
        String year = "" + ((data[8] & 0xFF) << 8 | data[7] & 0xFF);
        int month = data[9] & 0xFF;
        int day = data[10] & 0xFF;
        int hour = data[11] & 0xFF;
        int minute = data[12] & 0xFF;
        int second = data[13] & 0xFF;
        // The joined string must line up with the pattern, so a year that is not four digits
        // shifts every later field.
        String leadTitle = year + padTwoDigits(month) + padTwoDigits(day) + padTwoDigits(hour)
                + padTwoDigits(minute) + padTwoDigits(second);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");

        // On ParseException the method returns 0 instead of throwing. SimpleDateFormat is lenient
        // by default, so out-of-range values such as month 13 roll over instead of failing.
        long result = 0l;
        try {
            result = dateFormatter.parse(leadTitle).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 不足两位时补0
     */
    public static String padTwoDigits(int value){
        // Values of 100 or more keep all their digits, e.g. 7 → "07" and 123 → "123".
        return value < 10 ? "0" + value : "" + value;
    }
}
