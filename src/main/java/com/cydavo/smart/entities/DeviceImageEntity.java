package com.cydavo.smart.entities;

/**
 * A device tile on the home screen, kept as JSON in prefs (settings/device_sort): the device type,
 * its place in the user's order and its last connection state (0 not connected).
 */
public class DeviceImageEntity {
    private int type;
    private int position;
    private int connectionState;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }
}
