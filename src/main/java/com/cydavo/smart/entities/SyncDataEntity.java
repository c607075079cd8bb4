/*
 * Carries an account together with several long timestamp fields: one each for blood, step, weight
 * and temperature data, plus a general lock time and a modify time. The fields are public and also
 * have getters and setters, and every long defaults to 0 when it is never set.
 */
package com.cydavo.smart.entities;

public class SyncDataEntity {
    public String account;
    public long bloodlocktime;
    public long steplocktime;
    public long weightlocktime;
    public long lockTime;
    public long modifyTime;
    public long temperaturelocktime;

    public String getAccount() {
        // Only this getter turns a null account into ""; code that reads the public field directly
        // can still get null.
        return this.account != null ? this.account : "";
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * The lockTime getter and setter use camel case, while the per-type locktime accessors keep
     * their lower-case field spellings.
     */
    public long getLockTime() {
        return lockTime;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getSteplocktime() {
        return steplocktime;
    }

    public void setSteplocktime(long steplocktime) {
        this.steplocktime = steplocktime;
    }

    public long getBloodlocktime() {
        return bloodlocktime;
    }

    public void setBloodlocktime(long bloodlocktime) {
        this.bloodlocktime = bloodlocktime;
    }

    public long getWeightlocktime() {
        return weightlocktime;
    }

    public void setWeightlocktime(long weightlocktime) {
        this.weightlocktime = weightlocktime;
    }

    public long getTemperaturelocktime() {
        return temperaturelocktime;
    }

    public void setTemperaturelocktime(long temperaturelocktime) {
        this.temperaturelocktime = temperaturelocktime;
    }
}
