/*
 * Holds low, high and target limits as ints that each start at -1, so a field that no setter has
 * touched reads as -1 rather than 0.
 */
package com.cydavo.koogeek.ble.entity.data;

/**
 * 阈值数据实体类
 *
 */

public class ThresholdData {
    // 低
    private int low = -1;
    // 高
    private int high = -1;
    // 目标
    private int target = -1;

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
