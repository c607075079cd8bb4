package com.cydavo.smart.utils;

/**
 * 体重单位 换算 (KG/LB/ST LB)
 */
public class WeightUtils {



    private static double weightFactor = 1.02784823;


    /**
     * 根据用户体重单位偏好获取显示用的完整单位标签。
     * <ul>
     *   <li>0 = "kg"（公斤，默认）</li>
     *   <li>1 = "lb"（磅）</li>
     *   <li>2 = "st lb"（英石 + 磅）</li>
     * </ul>
     *
     * @return 体重单位标签字符串。
     */
    public static String getUnitLabel(int weightUnit) {
        // Unknown units fall back to "kg".
        switch (weightUnit) {
            case 0:
                return "kg";
            case 1:
                return "lb";
            case 2:
                return "st lb";
            default:
                return "kg";
        }
    }

    /**
     * 获取指定体重单位的简写标签。
     * <ul>
     *   <li>0 = "kg"</li>
     *   <li>1 = "lb"</li>
     *   <li>2 = "st"（英石，无磅）</li>
     * </ul>
     *
     * @param weightUnit 体重单位类型。
     * @return 简写标签字符串。
     */
    public static String getUnitLabelShort(int weightUnit) {
        // Same as getUnitLabel except unit 2 gives "st" alone.
        switch (weightUnit) {
            case 0:
                return "kg";
            case 1:
                return "lb";
            case 2:
                return "st";
            default:
                return "kg";
        }
    }

    public static String getWeightValue(float kg, int weightUnit) {
        float result;
        // kg and lb are truncated, not rounded: 70.09 kg gives "70.0". Unit 2 returns the colon
        // form, e.g. 70 kg gives "11:00".
        switch (weightUnit) {
            case 0:
                //kg
                result = truncateOneDecimal(kg);
                break;
            case 1:
                //lb
                result = truncateOneDecimal(convertWeight(kg));
                break;
            case 2:
                //st lb
                return formatStoneLbs(kg, true);
            default:
                //kg
                result = truncateOneDecimal(kg);
                break;
        }
        return FloatFormatUtils.formatOneDecimal(result);
    }


    /**
     * 批量格式化体重数值数组。
     *
     * @param weights    原始重量值（kg）数组。
     * @param weightUnit 体重单位类型。
     * @return 格式化后的字符串数组。
     */
    public static String[] formatWeights(float[] weights, int weightUnit) {
        // Null or empty input gives an empty array, never null.
        if (weights == null || weights.length == 0) {
            return new String[0];
        }
        String[] result = new String[weights.length];
        for (int i = 0; i < weights.length; i++) {
            result[i] = getWeightValue(weights[i], weightUnit);
        }
        return result;
    }

    /**
     * 根据单位类型格式化 加上单位的 体重数值。
     *
     * @param weightKg   原始体重（千克）。
     * @param weightUnit 用户体重单位类型。
     * @return 带单位标签的格式化字符串。
     */
    public static String formatWeightWithUnit(float weightKg, int weightUnit) {
        // Here the label follows a space; unit 2 gives e.g. "11 st 00 lb".
        switch (weightUnit) {
            case 0:
                float weightKgR = truncateOneDecimal(weightKg);
                return FloatFormatUtils.formatOneDecimal(weightKgR) + " kg";
            case 1:
                float weightLb = truncateOneDecimal(convertWeight(weightKg));
                return FloatFormatUtils.formatOneDecimal(weightLb) + " lb";
            case 2:
                return formatStoneLbs(weightKg, false);
            default:
                float r = truncateOneDecimal(weightKg);
                return FloatFormatUtils.formatOneDecimal(r) + " kg";
        }
    }


    /**
     * 将体重从千克转换为磅。
     *
     * @param kg 体重千克。
     * @return 换算后的磅。
     */
    private static float convertWeight(float kg) {
        // 144480 / 65536 ≈ 2.20459 lb per kg, so 70 kg gives 154.32 lb, shown as "154.3".
        float b = 144480f;
        float result = kg * b / 65536f;
        return result;
    }

    /**
     * 将千克转换为英石+磅格式。
     *
     * @param kg       体重千克。
     * @param useColon true: "10:05"，false: "10 st 05 lb"。
     * @return 格式化的字符串。
     */
    private static String formatStoneLbs(float kg, boolean useColon) {
        // Uses 2.205 lb per kg, truncated to whole pounds, then 14 lb per stone: 70 kg gives 154
        // lb, 11 st 0 lb.
        int lb = (int) (kg * 2.205);
        int st = lb / 14;
        int lbR = lb % 14;
        if (useColon) {
            // Pounds below 10 get a leading zero, e.g. "10:05".
            if (lbR >= 10) {
                return st + ":" + lbR;
            } else {
                return st + ":0" + lbR;
            }
        } else {
            if (lbR >= 10) {
                return st + " st " + lbR + " lb";
            } else {
                return st + " st 0" + lbR + " lb";
            }
        }
    }



    /**
     * 截断到小数点后一位。
     *
     * @param num 是 原始数据
     */
    private static float truncateOneDecimal(float num) {
        // The int cast truncates toward zero, so -1.29 gives -1.2.
        return (int) (num * 10) / 10f;
    }


    /**
     * 以 float 精度相乘两个值后再乘以体重因子。
     *
     * @param value       输入值。
     * @param scaleFactor 缩放因子。
     * @return 转换后的双精度值。
     */
    public static double scaleByWeightFactor(double value, double scaleFactor) {
        // Both operands are narrowed to float before multiplying and only the last step uses
        // double: 2 and 3 give 6, times 1.02784823, so 6.16708938.
        return ((float) value * (float) scaleFactor * weightFactor);
    }



}
