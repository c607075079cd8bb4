/*
 * Value holder filled by BodyIndexCalculator: a level code, a name, a display range and a standard
 * range, each range being a two-element low/high array.
 */
package com.cydavo.smart.utils;

public class LevelInfo {
    /**
     * "0" and the empty name remain when a calculator sets only ranges, or when the reading fits
     * no band.
     */
    private String level = "0";//默认
    private String name = "";//默认

    /**
     * 显示范围值
     */
    private float[] firstRange;

    /**
     * 标准范围值
     */
    private float[] secondRange;

    public float[] getSecondRange() {
        return secondRange;
    }

    public void setSecondRange(float[] secondRange) {
        this.secondRange = secondRange;
    }

    public float[] getFirstRange() {
        return firstRange;
    }

    public void setFirstRange(float[] firstRange) {
        this.firstRange = firstRange;
    }

    @Override
    public String toString() {
        return "LevelInfo{" +
                "level='" + level + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }
}
