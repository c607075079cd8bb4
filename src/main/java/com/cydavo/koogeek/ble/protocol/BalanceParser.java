/*
 * Turns raw scale notifications into BalanceData readings. Both methods copy the spec's display
 * name, type, name and MAC onto the reading when a spec is given. They decode a little-endian
 * weight in hundredths, pick the unit from the first two bytes, and store a text note built by
 * WeightUtil.formatWeight. parseBalance reads the weight from bytes 2–3 and stamps the receive
 * time. parseBalanceWithTime reads the weight from bytes 14–15 and takes the time from the frame
 * through TimeParser.parseTimestampB.
 */
package com.cydavo.koogeek.ble.protocol;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;

/**
 * 体重解析
 *
 */
public class BalanceParser {


    /**
     * 解析体重
     */
    public static BalanceData parseBalance(byte[] data, DeviceSpec deviceSpec) {
        if (data == null) {
            // Null input yields a blank reading with no device fields, weight or time.
            return new BalanceData();
        }

        BalanceData balanceData = new BalanceData();
        if (deviceSpec != null) {
            balanceData.setAddress(deviceSpec.getDisplayName());
            balanceData.setSequence(deviceSpec.getType());
            balanceData.setName(deviceSpec.getName());
            balanceData.setDescription(deviceSpec.getMac());
        }

        try {
            // Byte 2 is the low byte and byte 3 the high byte, so 0x1C and 0x25 give 0x251C =
            // 9500, stored as 95.0. An index error on a short array is caught here and leaves the
            // weight unset.
            balanceData.setWeight(((data[3] & 0xFF) << 8 | data[2] & 0xFF) / 100f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        balanceData.setTime(System.currentTimeMillis());

        // The unsigned decimal values of bytes 0 and 1 are joined with no separator, so bytes 12
        // and 5 give "125". A key that matches no case leaves the unit at BalanceData's default.
        String type = (data[0]&0xFF) + "" + (data[1]&0xFF);
        switch (type) {
            case "4128": //KG
                balanceData.setUnit((byte) WeightUtil.UNIT_KG);
                break;
            case "5128": //LB
                balanceData.setUnit((byte) WeightUtil.UNIT_LB);
                break;
            case "5192": //ST
                balanceData.setUnit((byte) WeightUtil.UNIT_ST);
                break;
            default:
                break;
        }
        String note = WeightUtil.formatWeight(balanceData.getWeight(), balanceData.getUnit());
        balanceData.setNote(note);
        return balanceData;
    }

    /**
     * 解析带时间体重
     */
    public static BalanceData parseBalanceWithTime(byte[] data, DeviceSpec deviceSpec) {
        if (data == null) {
            return new BalanceData();
        }

        BalanceData balanceData = new BalanceData();
        if (deviceSpec != null) {
            balanceData.setAddress(deviceSpec.getDisplayName());
            balanceData.setSequence(deviceSpec.getType());
            balanceData.setName(deviceSpec.getName());
            balanceData.setDescription(deviceSpec.getMac());
        }

        // The time comes from bytes 4–10 of the frame and is 0 when they fail to parse.
        long timestamp = TimeParser.parseTimestampB(data);
        try {
            // Byte 14 is low and byte 15 high, in hundredths as in parseBalance.
            balanceData.setWeight(((data[15] & 0xFF) << 8 | data[14] & 0xFF) / 100F);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String type = (data[0]&0xFF) + "" +(data[1]&0xFF);
        switch (type) {
            case "66": //KG
                balanceData.setUnit((byte) WeightUtil.UNIT_KG);
                break;
            case "76": //LB
                balanceData.setUnit((byte) WeightUtil.UNIT_LB);
                break;
            case "770": //ST
                balanceData.setUnit((byte) WeightUtil.UNIT_ST);
                break;
            default:
                break;
        }
        String note = WeightUtil.formatWeight(balanceData.getWeight(), balanceData.getUnit());
        balanceData.setNote(note);
        // The reading carries the time recorded in the frame, not the receive time.
        balanceData.setTime(timestamp);
        return balanceData;
    }

}
