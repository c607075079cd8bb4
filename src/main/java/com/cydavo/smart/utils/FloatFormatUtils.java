package com.cydavo.smart.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 浮点数格式化工具类。
 */
public class FloatFormatUtils {

    /**
     * 格式化为一位小数。
     *
     * @param value 输入值。
     * @return 格式化后的字符串（例如 "3.7"）。
     */
    public static String formatOneDecimal(float value) {
        return formatWithDigits(value, 1);
    }

    /**
     * 按指定小数位数格式化浮点数。
     * <ul>
     *   <li>0 = "0"（无小数）</li>
     *   <li>1 = "0.0"（一位小数）</li>
     *   <li>2 = "0.00"（两位小数）</li>
     * </ul>
     *
     * @param value    输入值。
     * @param decimals 小数位数。
     * @return 格式化后的字符串。
     */
    public static String formatWithDigits(float value, int decimals) {
        // No locale is given, so the separator follows the device default and may be a comma.
        // Rounding is half-even: 0.25 with one decimal gives "0.2".
        DecimalFormat formatter;
        switch (decimals) {
            case 0:
                formatter = new DecimalFormat("0");
                break;
            case 1:
                formatter = new DecimalFormat("0.0");
                break;
            case 2:
                formatter = new DecimalFormat("0.00");
                break;
            default:
                // Any other digit count falls back to the full float text, e.g. "3.14159".
                formatter = null;
                break;
        }
        return formatter != null ? formatter.format(value) : String.valueOf(value);
    }

    /**
     * 将浮点数组格式化为指定的小数位数。
     *
     * @param values   输入数组。
     * @param decimals 小数位数（0、1 或 2）。
     * @return 格式化后的字符串数组。
     */
    public static String[] formatAllWithDigits(float[] values, int decimals) {
        // Null or empty input gives an empty array, never null.
        if (values == null || values.length == 0) {
            return new String[0];
        }
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = formatWithDigits(values[i], decimals);
        }
        return result;
    }

    /**
     * 格式化浮点数。
     *
     * @param num       输入值。
     * @param roundDown 是否先截断到一位小数。
     * @return 格式化后的字符串。
     */
    public static String formatDoubleRounded(double num, boolean roundDown) {
        String pattern = "0.0";
        // Unlike formatWithDigits, the separator here is always '.'.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat formatter = new DecimalFormat(pattern, symbols);
        if (roundDown) {
            // The int cast truncates toward zero: 3.79 gives "3.7" and -3.79 gives "-3.7". Tenths
            // beyond the int range clamp to Integer.MAX_VALUE.
            float roundDownNum = (int) (num * 10) / 10.0f;
            return formatter.format(roundDownNum);
        } else {
            // Without truncation the formatter rounds half-even.
            return formatter.format(num);
        }
    }
}
