/*
 * Holds one recorded location point with plain getters and setters and no logic. lat, lng and
 * speed are stored as text, so any caller that needs numbers must parse them, and no range check
 * is made. Unlike TemperatureEntity, the string getters return null as null.
 */
package com.cydavo.smart.entities;

/**
 * A location point recorded while walking (t_step_gps_data, kept locally only): where, how fast,
 * the step count at that moment, and when.
 */
public class StepGPSEntity {
    /**
     * Stays 0 until set.
     */
    private int iid;
    private String account;
    /**
     * Kept as a String, like lng and speed, so any numeric value is only as exact as the text it
     * was written as.
     */
    private String lat;
    private String lng;
    private String speed;
    private String address;
    private int step;
    /**
     * createTime and locktime are separate longs, and nothing here keeps them in step or converts
     * between them.
     */
    private long createTime;
    private long locktime;
    private int origin;
    /**
     * May be null. The getter gives back exactly what was set.
     */
    private String uuid;

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLocktime() {
        return locktime;
    }

    public void setLocktime(long locktime) {
        this.locktime = locktime;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
