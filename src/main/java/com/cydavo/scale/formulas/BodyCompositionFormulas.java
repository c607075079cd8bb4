/*
 * Static body-composition estimates from height in metres, weight in kilograms, age in years and
 * sex, with impedance for the mass-based ones. Each method evaluates a fixed linear or rational
 * formula and returns 0 whenever the result is infinite or NaN, so a zero height or weight that
 * makes a division blow up yields 0 instead. Visceral fat, bone rate and fat rate all call
 * estimateMuscleMass, so a change there moves all three. Results are not clamped to any range, so
 * unusual inputs can give negative values.
 */
package com.cydavo.scale.formulas;

public class BodyCompositionFormulas {

    /**
     * Example: 70 kg and 1.75 m give 70 / 3.0625 = 22.86. A height of 0 gives infinity or NaN,
     * which returns 0.
     */
    public static double computeBmi(double heightInMeters, double weightInKg) {
        double bmi = weightInKg / (heightInMeters * heightInMeters);
        return Double.isInfinite(bmi) || Double.isNaN(bmi) ? 0D : bmi;
    }

    /**
     * Example: a male, 70 kg, 1.75 m, age 30 gives 1113 + 988.75 - 291 + 861 = 2671.75.
     */
    public static double estimateBmr(double heightInMeters, double weightInKg, int age, boolean male) {
        double bmr;
        if (male)
            bmr = 15.9D * weightInKg + 565D * heightInMeters - 9.7D * age + 861D;
        else
            bmr = 12.425D * weightInKg + 752.5D * heightInMeters - 7.3D * age + 388D;
        return Double.isInfinite(bmr) || Double.isNaN(bmr) ? 0D : bmr;
    }

    /**
     * The sexes differ only in the +3.3 or -3.3 term. Example: a male, 70 kg, 1.75 m, age 30 gives
     * water 31.09 and a rate of 31.09 / 70 * 100 = 44.41.
     */
    public static double estimateWaterRate(double heightInMeters, double weightInKg, int age, boolean male) {

        double water;
        if (male)
            water = 0.244D * weightInKg + 7.8D * heightInMeters - 0.098D * age + 3.3D;
        else
            water = 0.244D * weightInKg + 7.8D * heightInMeters - 0.098D * age - 3.3D;

        double rate = (water / weightInKg) * 100D;
        return Double.isInfinite(rate) || Double.isNaN(rate) ? 0D : rate;
    }

    /**
     * Males start from 6 and females from 5. Ages above 40 subtract 0.04 per year, and ages up to
     * 40 subtract 0.03 per year. All four branches add 0.05 times estimateMuscleMass.
     */
    public static double estimateVisceralFat(double heightInMeters, double weightInKg, int age, double impedance, boolean male) {
        double visceral;
        if (male)
            if (age > 40)
                visceral = 6D + 0.05 * estimateMuscleMass(heightInMeters, weightInKg, age, impedance, male) - 0.04 * age;
            else
                visceral = 6D + 0.05 * estimateMuscleMass(heightInMeters, weightInKg, age, impedance, male) - 0.03 * age;
        else if (age > 40)
            visceral = 5D + 0.05 * estimateMuscleMass(heightInMeters, weightInKg, age, impedance, male) - 0.04 * age;
        else
            visceral = 5D + 0.05 * estimateMuscleMass(heightInMeters, weightInKg, age, impedance, male) - 0.03 * age;

        return Double.isInfinite(visceral) || Double.isNaN(visceral) ? 0D : visceral;
    }

    /**
     * Both branches use the same expression: muscle mass times 0.73 as a percentage of weight. The
     * sex flag matters only inside estimateMuscleMass.
     */
    public static double estimateBoneRate(double heightInMeters, double weightInKg, int age, double impedance, boolean male) {
        double rate;
        if (male) {
            rate = (estimateMuscleMass(heightInMeters, weightInKg, age, impedance, male)) * 0.73D / weightInKg * 100D;
        } else {
            rate = (estimateMuscleMass(heightInMeters, weightInKg, age, impedance, male)) * 0.73D / weightInKg * 100D;
        }
        return Double.isInfinite(rate) || Double.isNaN(rate) ? 0D : rate;
    }

    /**
     * Impedance is subtracted as given, with no scaling. Example: a male, 1.75 m, 70 kg, age 30,
     * impedance 5 gives 1.7 + 30.166 + 26.159 - 0.18 - 5 = 52.845.
     */
    public static double estimateMuscleMass(double heightInMeters, double weightInKg, int age, double impedance, boolean male) {
        double mass;
        if (male)
            mass = 1.7 + 9.85 * heightInMeters * heightInMeters + 0.3737 * weightInKg - 0.006 * age - impedance;
        else
            mass = -2.6 + 9.85 * heightInMeters * heightInMeters + 0.3737 * weightInKg - 0.006 * age - impedance;

        return Double.isInfinite(mass) || Double.isNaN(mass) ? 0D : mass;
    }

    /**
     * The share of weight that is not muscle mass, in percent. With the muscle example, 52.845 /
     * 70 gives about 24.5.
     */
    public static double estimateFatRate(double heightInMeters, double weightInKg, int age, double impedance, boolean male) {
        double rate;
        if (male)
            rate = (1 - estimateMuscleMass(heightInMeters, weightInKg, age, impedance, male) / weightInKg) * 100D;
        else
            rate = (1 - estimateMuscleMass(heightInMeters, weightInKg, age, impedance, male) / weightInKg) * 100D;

        return Double.isInfinite(rate) || Double.isNaN(rate) ? 0D : rate;
    }

    /**
     * Each sex has two formulas, chosen by a height-to-weight test. Example: a male, 1.75 m, 70 kg
     * has 175 >= 112 + 63, so the first formula applies, and at age 30 it gives 29.05 - 25.025 +
     * 4.5 - 2.9 = 5.625.
     */
    public static double estimateProteinRate(double heightInMeters, double weightInKg, int age, boolean male) {
        double rate;
        if (male) {
            if (100D * heightInMeters >= 1.6 * weightInKg + 63)
                rate = (-0.2 * heightInMeters + 0.765) * weightInKg - 14.3 * heightInMeters + 0.15 * age - 2.9;
            else
                rate = (380 * weightInKg) / (826 * heightInMeters * heightInMeters - 40 * heightInMeters + 48) - 5D + 0.15 * age;
        } else if (weightInKg <= (50 * heightInMeters - 13))
            rate = (-0.24 * heightInMeters + 0.691) * weightInKg - 2.7 * heightInMeters + 0.07 * age - 10.5;
        else
            rate = (500 * weightInKg) / (1158 * heightInMeters * heightInMeters + 145 * heightInMeters - 120) - 6D + 0.07 * age;

        return Double.isInfinite(rate) || Double.isNaN(rate) ? 0D : rate;
    }

}
