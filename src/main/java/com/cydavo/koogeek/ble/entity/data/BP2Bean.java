/*
 * Holds one blood-pressure reading with its pulse rate, validity flag, status and time, plus a
 * shown flag that starts true. Equality and hashing use only reading and time. So two beans with
 * the same reading and time are equal even if their pulse rate, status or flags differ, and a hash
 * set keeps just one of them.
 */
package com.cydavo.koogeek.ble.entity.data;

import java.io.Serializable;

/**
 * 血压数据
 *
 */

public class BP2Bean implements Serializable{
    private Integer reading;
    private boolean valid;
    private int pulseRate;
    private long time;
    private int status;
    private boolean shown=true;

    public Integer getReading() {
        return reading;
    }

    public void setReading(Integer reading) {
        this.reading = reading;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getPulseRate() {
        return pulseRate;
    }

    public void setPulseRate(int pulseRate) {
        this.pulseRate = pulseRate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BP2Bean bean = (BP2Bean) o;

        if (time != bean.time) return false;
        // A null reading equals only another null reading.
        return reading != null ? reading.equals(bean.reading) : bean.reading == null;

    }

    @Override
    public int hashCode() {
        int result = reading != null ? reading.hashCode() : 0;
        // Folds the 64-bit time into 32 bits; for reading 120 and time 1 the result is 120 * 31 +
        // 1 = 3721.
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
