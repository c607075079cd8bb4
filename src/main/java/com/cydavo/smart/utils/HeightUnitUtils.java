/*
 * Formats a height given in centimetres according to the stored height-unit setting. Unit 0 gives
 * feet and inches, and any other unit gives centimetres rounded half up to one decimal with a "cm"
 * suffix. scaleByFactor is a separate scaling helper.
 */
package com.cydavo.smart.utils;

import com.cydavo.smart.account.AppSettings;

/**
 * 身高 单位换算
 */
public class HeightUnitUtils {

    private static double primaryFactor = 0.415;
    private static double secondaryFactor = 0.412;


    /**
     * 根据用户的身高单位偏好格式化身高值。
     * <ul>
     *   <li>0 = 英尺+英寸</li>
     *   <li>1 = 厘米</li>
     * </ul>
     *
     * @param heightCm 身高（厘米）。
     * @return 根据用户偏好格式化后的身高字符串。
     */
    public static String formatHeight(float heightCm) {
        int heightUnit = AppSettings.getInstance().getUnits().getHeightUnit();
        switch (heightUnit) {
            case 0:
                return toFeetInches(heightCm);
            case 1:
                float roundedCm = roundOneDecimal(heightCm);
                return FloatFormatUtils.formatOneDecimal(roundedCm) + "cm";
            default:
                float r = roundOneDecimal(heightCm);
                return FloatFormatUtils.formatOneDecimal(r) + "cm";
        }
    }

    // type 为 1 时使用 0.415，否则使用 0.412
    public static double scaleByFactor(float value, int type) {
        // For example, a value of 100000 with type 1 gives 0.415, and with any other type it gives
        // 0.412.
        return (type == 1 ? primaryFactor : secondaryFactor) * value / 100000.0;
    }


    /**
     * 将厘米转换为英尺和英寸格式。
     *
     * @param cm 厘米。
     * @return 英尺+英寸字符串，例如 "5 ft 6 in"。
     */
    private static String toFeetInches(float cm) {
        float inchesTotal = (float) ((cm / 100f) * 39.3700787);
        int feet = (int) inchesTotal / 12;
        int remainInches = Math.round(inchesTotal - feet * 12);
        // Rounding the remainder can reach 12. For 182.5 cm there are about 71.85 inches, which
        // gives 5 feet and round(11.85) = 12, so this carries over to "6 ft 0 in". For 170 cm the
        // result is "5 ft 7 in".
        if (remainInches == 12) {
            feet++;
            remainInches = 0;
        }
        return feet + " ft " + remainInches + " in";
    }

    /**
     * 四舍五入保留一位小数。
     *
     * @param value 输入值。
     * @return 结果。
     */
    private static float roundOneDecimal(float value) {
        return Math.round(value * 10) / 10.0f;
    }

}
