/*
 * Holds one blood-pressure result: systolic and diastolic values, heart rate, a type code and its
 * measuring time, plus an optional list of BP2Bean readings and four boxed summary values. The
 * summary values (average, high, low and peak) are Double, so they stay null until set and callers
 * can tell a missing value from 0. toString reports the measuring time through
 * DateUtils.formatDate.
 */
package com.cydavo.koogeek.ble.entity.data;

import com.cydavo.koogeek.ble.protocol.DateUtils;

import java.io.Serializable;
import java.util.List;

public class BloodPressureData extends BaseAttr implements Serializable {
    private float systolic;
    private float diastolic;
    private int heartRate;
    private int type;
    /**
     * Kept apart from the inherited BaseAttr time; setTime does not change it, and toString prints
     * this value.
     */
    private long measuredAt;

    /**
     * Stored as given, without copying, so later changes to the caller's list show here.
     */
    private List<BP2Bean> readings;

    //平均值
    private Double averageValue;
    //最大值
    private Double highValue;
    //最小值
    private Double lowValue;

    //峰值
    private Double peakValue;

    public float getSystolic() {
        return systolic;
    }

    public void setSystolic(float systolic) {
        this.systolic = systolic;
    }

    public float getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(float diastolic) {
        this.diastolic = diastolic;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMeasuredAt(long measuredAt) {
        this.measuredAt = measuredAt;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BloodPressureData{");
        builder.append("systolic=")
                .append(systolic)
                .append(", diastolic=")
                .append(diastolic)
                .append(", heartRate=")
                .append(heartRate)
                .append(", type=")
                .append(type)
                .append(", time=")
                .append(DateUtils.formatDate(measuredAt));
        builder.append("}");
        return builder.toString();
    }

    public void setReadings(List<BP2Bean> readings) {
        this.readings = readings;
    }

    /**
     * Returns null until setPeakValue runs; the other summary getters behave the same way.
     */
    public Double getPeakValue() {
        return peakValue;
    }

    public void setPeakValue(Double peakValue) {
        this.peakValue = peakValue;
    }

    public Double getLowValue() {
        return lowValue;
    }

    public void setLowValue(Double lowValue) {
        this.lowValue = lowValue;
    }

    public Double getHighValue() {
        return highValue;
    }

    public void setHighValue(Double highValue) {
        this.highValue = highValue;
    }

    public Double getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(Double averageValue) {
        this.averageValue = averageValue;
    }
}
