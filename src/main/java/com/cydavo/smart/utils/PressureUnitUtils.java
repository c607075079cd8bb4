/*
 * Formats blood pressure values given in mmHg for display. Unit 0 shows whole mmHg, unit 1
 * converts to kPa with one decimal, and any other unit shows mmHg with one decimal. Each value is
 * first rounded half up to one decimal, and then DecimalFormat applies its default HALF_EVEN
 * rounding to the shown digits.
 */
package com.cydavo.smart.utils;

/**
 * 血压value单位转换
 */
public class PressureUnitUtils {

    private static final String TAG = PressureUnitUtils.class.getSimpleName();

    /**
     * 获取单位名称（mmHg 或 kpa）。
     *
     * @param unit 单位类型：0=mmHg（默认），1=kpa。
     * @return 单位名称字符串。
     */
    public static String getUnitName(int unit) {
        switch (unit) {
            case 0:
                return "mmHg";
            case 1:
                return "kpa";
            default:
                return "mmHg";
        }
    }

    /**
     * 根据单位类型格式化压力数值。
     *
     * @param pressureMmHg 原始压力（毫米汞柱）。
     * @param unit         单位类型：0=mmHg（默认），1=kpa。
     * @return 格式化后的数值字符串。
     */
    public static String formatPressure(float pressureMmHg, int unit) {
        switch (unit) {
            case 0:
                // mmHg - 取整显示
                float roundedMmHg = roundOneDecimal(pressureMmHg);
                // Rounding happens twice. 120.45 first becomes 120.5, and the "0" pattern then
                // gives "120" under HALF_EVEN, while 121.5 gives "122".
                return FloatFormatUtils.formatWithDigits(roundedMmHg, 0);
            case 1:
                // kPa
                float pressureKpa = roundOneDecimal(mmHgToKpa(pressureMmHg));
                return FloatFormatUtils.formatOneDecimal(pressureKpa);
            default:
                // Unlike case 0, the default keeps one decimal, so 120 prints as "120.0".
                float r = roundOneDecimal(pressureMmHg);
                return FloatFormatUtils.formatOneDecimal(r);
        }
    }

    /**
     * 根据单位类型格式化压力数值，输入为 String，内部解析为 float。
     *
     * @param pressureMmHgStr 原始压力（毫米汞柱）字符串。
     * @param unit            单位类型：0=mmHg（默认），1=kpa。
     * @return 格式化后的数值字符串；解析失败返回 "0"。
     */
    public static String formatPressureString(String pressureMmHgStr, int unit) {
        float pressureMmHg;
        try {
            pressureMmHg = Float.valueOf(pressureMmHgStr);
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught, so text such as "abc" gives "0" instead of a
            // formatted value.
            return  "0";
        }
        return formatPressure(pressureMmHg, unit);
    }

    /**
     * 批量格式化压力数组。
     *
     * @param pressureMmHgArray 原始压力数组（毫米汞柱）。
     * @param unit              单位类型。
     * @return 格式化后的字符串数组。
     */
    public static String[] formatPressures(float[] pressureMmHgArray, int unit) {
        if (pressureMmHgArray == null || pressureMmHgArray.length == 0) {
            return new String[0];
        }

        String[] result = new String[pressureMmHgArray.length];
        for (int i = 0; i < pressureMmHgArray.length; i++) {
            result[i] = formatPressure(pressureMmHgArray[i], unit);
        }
        return result;
    }

    /**
     * 根据单位类型格式化压力数值，包含单位后缀。
     *
     * @param pressureMmHg 原始压力（毫米汞柱）。
     * @param unit         单位类型。
     * @return 带单位的格式化字符串。
     */
    public static String formatPressureWithUnit(float pressureMmHg, int unit) {
        switch (unit) {
            case 0:
                float roundedMmHg = roundOneDecimal(pressureMmHg);
                return FloatFormatUtils.formatWithDigits(roundedMmHg, 0) + "mmHg";
            case 1:
                float pressureKpa = roundOneDecimal(mmHgToKpa(pressureMmHg));
                return FloatFormatUtils.formatOneDecimal(pressureKpa) + "kpa";
            default:
                float r = roundOneDecimal(pressureMmHg);
                return FloatFormatUtils.formatOneDecimal(r) + "mmHg";
        }
    }

    /**
     * 四舍五入保留一位小数。
     *
     * @param value 输入值。
     * @return 结果。
     */
    private static float roundOneDecimal(float value) {
        // Math.round rounds half up: 120.45 becomes 1204.5 and then 1205, which gives 120.5.
        return Math.round(value * 10.0f) / 10.0f;
    }

    /**
     * 毫米汞柱转千帕。
     *
     * @param mmHg 毫米汞柱。
     * @return 千帕。
     */
    private static float mmHgToKpa(float mmHg) {
        return mmHg * 0.1333224f;
    }

}
