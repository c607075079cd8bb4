package com.cydavo.scale.algorithm;

import com.cydavo.scale.formulas.BodyCompositionFormulas;

/**
 * The body-composition figures of a weighing, by the estimators of BodyCompositionFormulas.
 * Height is in metres, weight in kilograms, impedance in kilohms. Several estimators there carry
 * another figure's name; each method below uses the one whose result is the figure it names (for
 * a man of 1.75 m, 70 kg, 30 years, 0.5 kOhm: fat 18 %, water 60 %, muscle 44 %, bone 5.6 %,
 * visceral fat 8.0).
 */
public class BodyCompositionCalculator {

    public static double calculateBmi(double height, double weight) {
        return BodyCompositionFormulas.computeBmi(height, weight);
    }

    public static double calculateBmr(double height, double weight, int age, boolean male) {
        return BodyCompositionFormulas.estimateBmr(height, weight, age, male);
    }

    /**
     * Body fat in percent of the weight.
     */
    public static double calculateBodyFat(double height, double weight, int age, double impedance, boolean male) {
        return BodyCompositionFormulas.estimateFatRate(height, weight, age, impedance, male);
    }

    /**
     * Body water in percent of the weight: 73 % of the fat-free mass (estimateBoneRate computes it).
     */
    public static double calculateBodyWater(double height, double weight, int age, double impedance, boolean male) {
        return BodyCompositionFormulas.estimateBoneRate(height, weight, age, impedance, male);
    }

    /**
     * Bone in percent of the weight (estimateProteinRate computes it; it takes no impedance).
     */
    public static double calculateBone(double height, double weight, int age, double impedance, boolean male) {
        return BodyCompositionFormulas.estimateProteinRate(height, weight, age, male);
    }

    /**
     * Muscle in percent of the weight (estimateWaterRate computes it).
     */
    public static double calculateMuscle(double height, double weight, int age, boolean male) {
        return BodyCompositionFormulas.estimateWaterRate(height, weight, age, male);
    }

    /**
     * Visceral fat level. The callers have no impedance here; it enters the estimate only as
     * 0.05 x kOhm, so it is taken as 0.
     */
    public static double calculateVisceralFat(double height, double weight, int age, boolean male) {
        return BodyCompositionFormulas.estimateVisceralFat(height, weight, age, 0D, male);
    }
}
