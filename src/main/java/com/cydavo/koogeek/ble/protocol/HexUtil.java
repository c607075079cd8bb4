/*
 * Conversions between bytes, hex strings and binary digit strings, with each character or byte
 * handled on its own.
 */
package com.cydavo.koogeek.ble.protocol;

/**
 * 十六进制工具
 *
 */
public class HexUtil {

    /**
     * byte[] 转 16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        // Null or empty input returns null, not an empty string, and output is lowercase with two
        // digits per byte.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        for (int i = 0; i < bytes.length; i++){
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2){
                sb.append(0);
            }
            sb.append(hv);
        }

        return sb.toString();
    }

    /**
     *  Integer 转 无符号Unsigned Integer
     */
    public static Integer toUnsignedByte(Integer value){
        // Masking and then round-tripping through hex yields value & 0xFF, e.g. -1 → 255 and 300 →
        // 44.
        int intValue = Integer.parseInt(java.lang.Integer.toHexString(value & 0xFF), 16) & 0xFF;
        return intValue;
    }

    /**
     *  将长度为2的倍数的十六进制字符串转换为二进制字符串
     */
    public static String hexToBinary(String hex){
        // Null or odd-length input returns null, and a non-hex character throws
        // NumberFormatException.
        if(hex == null || hex.length() % 2 != 0)
            return null;
        String bin = "";
        int i=0;
        for(;i < hex.length();i++){
            // Each hex digit becomes four bits, left-padded with zeros, so "A5" → "10100101".
            int j = Integer.parseInt(hex.substring(i, i+1), 16);
            String bintemp = Integer.toBinaryString(j);
            bintemp = "0000"+bintemp;
            bin+= bintemp.substring(bintemp.length()-4);
        }
        return bin;
    }

    /**
     *  将字节数组转为二进制字符串
     */
    public static String bytesToBinary(byte[] bytes){
        String bin = "";
        // A null array throws NullPointerException, and the output has eight characters per byte
        // with the most significant bit first.
        int length = bytes.length;

        for(int i = 0; i < length; ++i) {
            bin += byteToBinary(bytes[i]);
        }

        return bin;
    }

    /**
     *  将字节转换为二进制字符串
     */
    public static String byteToBinary(byte b){
        String bin = "";

        for(int i = 0; i < 8; ++i) {
            // Each pass tests the lowest bit: shifting right then left clears it, so a mismatch
            // with b means the bit was 1. The arithmetic shift keeps sign bits, so -1 gives
            // "11111111" and 5 gives "00000101".
            byte less = (byte)(b >> 1);
            byte move = (byte)(b >> 1 << 1);
            bin = (move == b?"0":"1") + bin;
            b = less;
        }

        return bin;
    }

}
