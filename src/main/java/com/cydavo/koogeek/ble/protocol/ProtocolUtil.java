/*
 * Decodes checksummed scale frames and provides byte-to-string helpers. parseBalanceFrame first
 * checks the XOR checksum through verifyChecksum, which rewrites the frame's last byte with the
 * result of computeChecksum. It then picks field offsets by frame length (14 or 11 bytes) and
 * reads a big-endian weight in tenths with readUnsignedShort. Finally it formats the weight with
 * WeightUtil and copies the device fields onto the new reading through copyIdentity. The remaining
 * methods turn byte ranges into hex, decimal or ASCII strings.
 */
package com.cydavo.koogeek.ble.protocol;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;

/**
 * 协议工具
 *
 */
public class ProtocolUtil {

    /**
     * 解析体重帧数据
     */
    public static BalanceData parseBalanceFrame(DeviceSpec deviceSpec, byte[] data) {
        // This object only holds the device fields; the returned reading is a new object that
        // receives them through copyIdentity.
        BalanceData balanceData = new BalanceData();
        if (deviceSpec != null) {
            balanceData.setAddress(deviceSpec.getDisplayName());
            balanceData.setSequence(deviceSpec.getType());
            balanceData.setName(deviceSpec.getName());
            balanceData.setDescription(deviceSpec.getMac());
        }

        // The frame array is modified: afterwards its last byte holds the computed checksum, even
        // on a mismatch. A null frame throws here.
        boolean result = verifyChecksum(data);
        if (result) {
            // In 14-byte frames the family is byte 7, the mode is byte 8 (used as the unit), the
            // weight is bytes 9–10 and the resistance is bytes 11–12. Byte 4 is also passed into
            // the reading.
            if (data.length == 14) {
                byte family = data[7];
                byte mode = data[8];
                // This field is big-endian, unlike in BalanceParser, so 0x02 and 0x9E give 670,
                // which is stored as 67.0.
                int weightInt = readUnsignedShort(new byte[]{data[9], data[10]});
                int resistanceInt = readUnsignedShort(new byte[]{data[11], data[12]});
                String note = WeightUtil.formatWeight(((float)(weightInt)/ 10.0f), mode);
                return copyIdentity(balanceData, new BalanceData((float)(weightInt)/ 10.0f, mode, resistanceInt, family, data[4], note));
            } else if (data.length == 11) {
                byte family = data[6];
                byte unit = data[7];
                int weight = readUnsignedShort(new byte[]{data[8], data[9]});
                String note = WeightUtil.formatWeight(((float)(weight)/ 10.0f), unit);
                return copyIdentity(balanceData, new BalanceData((float)(weight)/ 10.0f, unit, 0, family, data[4], note));
            }
        }
        // A bad checksum or any other length returns null, not an empty reading.
        return null;
    }

    /**
     * Carries the device fields (name, type, model, mac) over to the parsed reading.
     */
    private static BalanceData copyIdentity(BalanceData from, BalanceData to) {
        // Returns the target so the caller can return it in the same expression.
        to.setAddress(from.getAddress());
        to.setSequence(from.getSequence());
        to.setName(from.getName());
        to.setDescription(from.getDescription());
        return to;
    }

    /**
     * 读取短整型
     */
    public static int readUnsignedShort(byte[] data) {
        // The first byte is the high byte, and only the first two bytes of the array are read.
        return ((data[0]&0xFF) << 8) | (data[1]&0xFF);
    }

    /**
     * 校验和验证
     */
    public static boolean verifyChecksum(byte[] data) {
        // Zeroing the checksum slot before the XOR lets computeChecksum cover the whole array,
        // since XOR with 0 changes nothing. A zero-length array throws.
        byte oldChecksum = data[data.length - 1];
        data[data.length - 1] = (byte) 0x00;
        computeChecksum(data);
        return oldChecksum == data[data.length-1];
    }

    /**
     * 计算校验和
     */
    public static void computeChecksum(byte[] data) {
        byte crc = 0;
        // The XOR includes the last slot, so callers must clear it first to get the checksum of
        // the payload. For example, {0x01, 0x02, 0x00} ends as {0x01, 0x02, 0x03}.
        for (byte b : data) {
            crc ^= b;
        }
        data[data.length-1] = crc;
    }

    /**
     * 提取第8~13字节的十六进制字符串
     */
    public static String extractDateHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for(int i = 8; i < 14; i++){
            // toHexString widens the signed byte, so negative bytes come out as eight digits like
            // "ffffff80" and are cut to their last two. The array needs at least 14 bytes.
            String hex = Integer.toHexString(data[i]);

            if (hex.length() == 1) {
                sb.append("0");
                sb.append(hex);
            }
            else if (hex.length() == 0){
                sb.append("00");
            }
            else if (hex.length() > 2) {
                sb.append(hex.substring(hex.length()-2));
            } else {
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * 字节数组转大写十六进制字符串
     */
    public static String bytesToHexUpper(byte[] data) {
        // Null gives "" here, unlike HexUtil.bytesToHex, which returns null.
        if (data == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int index;
        for (byte b : data) {
            index = b & 0xff;
            String hex = Integer.toHexString(index);
            if (hex.length() > 2) {
                hex = hex.substring(hex.length() - 2, hex.length());
            } else if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转 ASCII 码 字符串
     */
    public static String hexToAscii(String hexString) {

        String ascii = "";

        try {
            String str = "";
            // Each pair of hex digits becomes one char, so "4869" → "Hi", and an odd trailing
            // digit is ignored. A null string throws inside the try and gives "".
            for (int i = 0; i < hexString.length() / 2; i++) {
                str = hexString.substring(i * 2, i * 2 + 2);
                int decimal = Integer.valueOf(str, 16).intValue();
                ascii += (char) decimal;
            }

        } catch (Exception e) {
            // 解析失败时返回已转换的部分
        }

        return ascii;
    }

    /**
     * unsigned byte to int
     */
    public static int unsignedByte(byte b)
    {
        return b & 0xFF;
    }

    /**
     * 将 begin 到 len（含）之间每个字节的无符号十进制值拼接为字符串
     */
    public static String toHexRange(byte[] buffer, int begin, int len)
    {
        if ((buffer == null) || (buffer.length == 0)) {
            return "";
        }
        String result = "";
        StringBuffer to = new StringBuffer(result);
        int sz = buffer.length;
        // len is an inclusive end index. A negative begin, a begin past len, or a len at or past
        // the array end returns "". For example, {0x0A, 0xFF} with 0 and 1 gives "10255".
        if ((begin < 0) || (begin > len) || (len >= sz)) {
            return to.toString();
        }
        for (int i = begin; i <= len; i++) {
            to.append(unsignedByte(buffer[i]));
        }
        return to.toString();
    }
}
