/*
 * Holds four unit codes as ints, with plain getters and setters. Each field is 0 until set.
 * Nothing checks the range, so any int set is returned as it is.
 */
package com.cydavo.smart.entities;

/**
 * The units chosen in the settings (prefs settings/height_unit, weight_unit, temperature_unit,
 * bloodpressure_unit).
 */
public class UnitEntity {
    private int heightUnit;
    private int weightUnit;
    private int temperatureUnit;
    private int bloodUnit;

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public int getBloodUnit() {
        return bloodUnit;
    }

    public void setBloodUnit(int bloodUnit) {
        this.bloodUnit = bloodUnit;
    }
}
