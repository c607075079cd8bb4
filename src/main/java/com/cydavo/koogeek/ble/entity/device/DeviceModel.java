/*
 * Base for concrete device models: it stores the name, display name, mac, enabled flag and
 * supported names, and each subclass supplies only its type code and default names. The string
 * getters return "" for null.
 */
package com.cydavo.koogeek.ble.entity.device;

public abstract class DeviceModel implements DeviceSpec {
    private String[] supportedNames;
    private String name;
    private String displayName;
    private String mac;
    private boolean enabled;

    /**
     * defaultNames runs here, before subclass field initializers, so an override must not depend
     * on its own instance fields; the shown overrides return literal arrays.
     */
    public DeviceModel() {
        supportedNames = defaultNames();
    }

    /**
     * Clears only the name and the enabled flag; mac, display name and supported names are kept.
     */
    @Override
    public void reset() {
        name = "";
        enabled = false;
    }

    @Override
    public String[] getSupportedNames() {
        return supportedNames;
    }

    @Override
    public void setSupportedNames(String[] supportedNames) {
        this.supportedNames = supportedNames;
    }

    @Override
    public String getMac() {
        return mac != null ? mac : "";
    }

    @Override
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName != null ? displayName : "";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getName() {
        return name != null ? name : "";
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取设备的默认名称
     */
    public abstract String[] defaultNames();
}
