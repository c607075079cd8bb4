package com.cydavo.smart.utils;

/**
 * Temperature 单位转换 (摄氏 度/华氏 度).
 */
public class TemperatureUtils {



    /**
     * 根据用户温度单位偏好获取显示用的符号。
     *
     * @param unit 0 -摄氏 度C (默认), 1 -华氏 度F
     * @return 符号字符（C 或 F）。
     */
    public static String getUnitSymbol(int unit) {
        // Single-character degree Celsius and degree Fahrenheit signs; unknown units fall back to
        // Celsius.
        switch (unit) {
            case 0:
                return "\u2103";
            case 1:
                return "\u2109";
            default:
                return "\u2103";
        }
    }



    /**
     * 将指定单位的温度值转换为摄氏度（四舍五入一位小数）。
     *
     * @param temperature 温度值。
     * @param unit        0 -摄氏 度C (默认), 1 -华氏 度F
     * @return 摄氏度
     */
    public static float getCelsiusValue(float temperature, int unit) {
        // The input is read in the given unit and returned in Celsius: 98.6 with unit 1 gives
        // 37.0.
        float result;
        switch (unit) {
            case 0:
                result = roundOneDecimal(temperature);
                break;
            case 1:
                result = roundOneDecimal(fahrenheitToCelsius(temperature));
                break;
            default:
                result = roundOneDecimal(temperature);
                break;
        }
        return result;
    }

    /**
     * 华氏 度F ==》摄氏度C
     *
     * @param f 华氏 度
     * @return 摄氏度
     */
    public static float fahrenheitToCelsius(float f) {
        // Not rounded here; the callers in this class round afterwards.
        float c = (f - 32) / 1.8f;
        return c;
    }

    /**
     * celsius  摄氏度
     * unit 单位
     *
     * @param unit 0 -摄氏 度C (默认), 1 -华氏 度F
     */
    @Deprecated
    public static float getTemperatureValue(float celsius, int unit) {
        // Gives the same numbers as formatTemperature, returned as a float.
        float result;
        switch (unit) {
            case 0:
                result = roundOneDecimal(celsius);
                break;

            case 1:
                //华氏 度   华氏度(℉)=32+9/5*摄氏度(℃)
                result = roundOneDecimal(celsiusToFahrenheit(celsius));
                break;

            default:
                //摄氏度
                result = roundOneDecimal(celsius);
                break;
        }
        return result;
    }

    /**
     * C==F 摄氏度==》华氏 度
     *
     * @param c 摄氏度
     * @return 华氏 度
     */
    public static float celsiusToFahrenheit(float c) {
        // 36.6 °C gives 97.88 °F, which the formatters show as "97.9".
        float f = 1.8f * c + 32;
        return f;
    }


    /**
     * 格式化温度值（一位小数）。
     *
     * @param temperatureCelsius 摄氏度原始值。
     * @param unit               0 -摄氏 度C (默认), 1 -华氏 度F
     * @return 格式化后的数值字符串。
     */
    public static String formatTemperature(float temperatureCelsius, int unit) {
        // The input is always Celsius and only unit 1 converts; unknown units display Celsius.
        float result;
        switch (unit) {
            case 0:
                //摄氏度
                result = roundOneDecimal(temperatureCelsius);
                break;

            case 1:
                //华氏 度   华氏度(℉)=32+9/5*摄氏度(℃)
                result = roundOneDecimal(celsiusToFahrenheit(temperatureCelsius));
                break;
            default:
                //摄氏度
                result = roundOneDecimal(temperatureCelsius);
                break;
        }
        return FloatFormatUtils.formatOneDecimal(result);
    }


    /**
     * 批量格式化温度数组（一位小数）。
     *
     * @param celsiusArray 摄氏度原始数组。
     * @param unit         单位类型。
     * @return 格式化后的字符串数组。
     */
    public static String[] formatTemperatures(float[] celsiusArray, int unit) {
        // Null or empty input gives an empty array, never null.
        if (celsiusArray == null || celsiusArray.length == 0) {
            return new String[0];
        }

        String[] result = new String[celsiusArray.length];
        for (int i = 0; i < celsiusArray.length; i++) {
            result[i] = formatTemperature(celsiusArray[i], unit);
        }
        return result;
    }

    /**
     * 格式化温度值（一位小数），包含单位后缀。
     *
     * @param temperatureCelsius 摄氏度原始值。
     * @param unit               0 -摄氏 度C (默认), 1 -华氏 度F
     * @return 带单位的格式化字符串。
     */
    public static String formatTemperatureWithUnit(float temperatureCelsius, int unit) {
        // The symbol is appended directly, with no space.
        float result;
        String temUnit;
        switch (unit) {
            case 0:
                //摄氏度
                result = roundOneDecimal(temperatureCelsius);
                temUnit = "\u2103";
                break;

            case 1:
                //华氏 度   华氏度(℉)=32+9/5*摄氏度(℃)
                result = roundOneDecimal(celsiusToFahrenheit(temperatureCelsius));
                temUnit = "\u2109";
                break;
            default:
                //摄氏度
                result = roundOneDecimal(temperatureCelsius);
                temUnit = "\u2103";
                break;
        }
        return FloatFormatUtils.formatOneDecimal(result) + temUnit;
    }


    /**
     * 四舍五入保留一位小数。
     *
     * @param value 输入值。
     * @return 结果。
     */
    private static float roundOneDecimal(float value) {
        // Math.round rounds halves toward positive infinity: -1.25 becomes -12.5, then -12, then
        // -1.2, while 1.25 becomes 1.3.
        return Math.round(value * 10) / 10.0f;
    }


}
