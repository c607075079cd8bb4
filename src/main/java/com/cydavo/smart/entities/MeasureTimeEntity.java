package com.cydavo.smart.entities;

/**
 * A choice of how many times a blood-pressure measurement is repeated, with its label.
 */
public class MeasureTimeEntity {
    private String desc;
    private int times;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
