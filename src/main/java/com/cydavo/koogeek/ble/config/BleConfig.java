/*
 * Holds process-wide BLE timing settings and a set of integer flags. getInstance always returns
 * the one object that ConfigHolder creates. Timing values start at fixed defaults. Connect
 * timeout, scan timeout and write delay can be changed through setters, while notify delay and
 * read timeout have getters only.
 */
package com.cydavo.koogeek.ble.config;

import android.util.SparseBooleanArray;

/**
 * ble配置<br/>
 * 单例模式
 */

public class BleConfig implements Cloneable {

    private long connectTimeout = 500;// 超时时间
    private long scanTimeout = 500; // 超时时间

    private long writeDelay = 200;//写操作延迟
    private int mtuSize = 150;
    private long notifyDelay = 150;//notify delay
    private long readTimeout = 1500;

    /**
     * Flags are keyed by int, and a key that was never set reads as false. setFlag can only turn a
     * flag on, never off.
     */
    private SparseBooleanArray flags;

    BleConfig() {
        flags = new SparseBooleanArray();
    }

    public static BleConfig getInstance() {
        return ConfigHolder.INSTANCE;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public long getWriteDelay() {
        return writeDelay;
    }

    public void setWriteDelay(long writeDelay) {
        this.writeDelay = writeDelay;
    }

    public long getNotifyDelay() {
        return notifyDelay;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public boolean isFlagSet(int flag) {
        return flags != null ? flags.get(flag) : false;
    }

    public void setFlag(int flag) {
        if (flags != null) {
            flags.put(flag, true);
        }
    }
}
