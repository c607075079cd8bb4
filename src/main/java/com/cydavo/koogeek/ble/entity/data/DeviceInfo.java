/*
 * Read-only record of a device's code, model, serial and firmware, set once by the constructor in
 * the argument order code, model, serial, firmware; the string getters return "" when a value was
 * null.
 */
package com.cydavo.koogeek.ble.entity.data;

/**
 * 设备信息
 */

public class DeviceInfo {
    private String model;
    private String firmware;
    private String serial;
    private int code;

    public DeviceInfo(int code, String model, String serial, String firmware) {
        this.code = code;
        this.model = model;
        this.serial = serial;
        this.firmware = firmware;
    }

    public String getModel() {
        return model != null ? model : "";
    }

    public String getSerial() {
        return serial != null ? serial : "";
    }

    public int getCode() {
        return code;
    }

    public String getFirmware() {
        return firmware != null ? firmware : "";
    }
}
