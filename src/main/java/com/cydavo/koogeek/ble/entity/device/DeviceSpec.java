/*
 * Contract for a device's settings: a type code, an enabled flag, name, display name, mac and
 * supported names, implemented by DeviceModel.
 */
package com.cydavo.koogeek.ble.entity.device;

public interface DeviceSpec {
    /**
     * 获取设备的类型
     */
    int getType();

    void reset();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    String getName();

    void setName(String name);

    String getDisplayName();

    void setDisplayName(String displayName);

    String getMac();

    void setMac(String mac);

    String[] getSupportedNames();

    void setSupportedNames(String[] names);
}
