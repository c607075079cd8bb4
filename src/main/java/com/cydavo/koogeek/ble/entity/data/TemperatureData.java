/*
 * Holds a temperature reading with a mode and flags. It overrides getTime and setTime to use its
 * own timestamp field. So the inherited BaseAttr time stays 0, and callers reach the timestamp
 * even through a BaseAttr reference.
 */
package com.cydavo.koogeek.ble.entity.data;

public class TemperatureData extends BaseAttr {

    /**
     * 温度
     */
    private float temperature;

    /**
     * 时间
     */
    private long timestamp;

    private int mode;

    private int flags;

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    @Override
    public long getTime() {
        return timestamp;
    }

    @Override
    public void setTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
