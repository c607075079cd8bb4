/*
 * Formats a weight given in kilograms as display text in the unit picked by a code. Kilograms and
 * pounds are truncated to one decimal, formatted by WeightFormatter and suffixed with the unit
 * name. Stones become a stones:pounds string built by formatStones.
 */
package com.cydavo.koogeek.ble.protocol;

/**
 * 体重工具
 *
 */
public class WeightUtil {

    /**
     * Kg
     */
    public final static int UNIT_KG = 0;

    /**
     * Lb
     */
    public final static int UNIT_LB = 1;

    /**
     * St
     */
    public final static int UNIT_ST = 2;

    private static double conversionFactor = 1.02784823d;

    /**
     * 格式化体重
     */
    public static String formatWeight(float weight, int unit) {
        float weightValue;
        String unitName;
        // The input is treated as kilograms for every unit, and any unknown code is formatted like
        // kilograms.
        switch (unit) {
            case UNIT_KG:
                weightValue = truncateOneDecimal(weight);
                unitName = "Kg";
                break;
            case UNIT_LB:
                weightValue = truncateOneDecimal(toPoundUnits(weight));
                unitName = "Lb";
                break;
            case UNIT_ST:
                return formatStones(weight, true);
            default:
                weightValue = truncateOneDecimal(weight);
                unitName = "Kg";
                break;
        }

        String formatWeightValue = WeightFormatter.format(weightValue);
        return formatWeightValue + unitName;
    }

    /**
     * 磅转换
     */
    private static float toPoundUnits(float weight) {
        // 144480 / 65536 ≈ 2.2046 pounds per kilogram, so 70 kg gives about 154.32, later
        // truncated to 154.3.
        float value = 144480.0F * weight / 65536.0F;
        return value;
    }

    /**
     * 英石格式
     */
    private static String formatStones(float weight, boolean abbr) {
        // Uses 2.205 and truncates to whole pounds before splitting: 70 kg → 154 lb → 11 st 0 lb,
        // which gives "11:00St" when abbreviated and "11 St 00 Lb" otherwise.
        int pounds = (int) (weight * 2.205d);
        int stones = pounds / 14;
        int balance = pounds % 14;
        return abbr ? (balance >= 10 ? (stones + ":" + balance + "St") : (stones + ":0" + balance + "St")) : (balance >= 10 ? (stones + " St " + balance + " Lb") : (stones + " St 0" + balance + " Lb"));
    }

    /**
     * 拖尾保留一位小数
     */
    private static float truncateOneDecimal(float value) {
        // Casting to int drops digits toward zero, so 67.89 → 678 → 67.8 and -1.25 → -12 → -1.2.
        float fValue = (int) (value * 10.0F);
        return fValue / 10;
    }
}
