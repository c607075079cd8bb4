package com.cydavo.koogeek.ble.entity.device;

public class S1Model extends DeviceModel {
    /**
     * Bytes 8-13 of the scale's info frame (command 1), as hex text: the scale's identity. It
     * becomes the name, which the info frame's listeners get as the firmware and the bind screens
     * save as the serial id (the S1 serves no model and serial number reads).
     */
    public void setDate(String date) {
        setName(date);
    }

    @Override
    public String[] defaultNames() {
        return new String[]{"Koogeek-S1"};
    }

    @Override
    public int getType() {
        // Type 1 is shared with KsSg1Model, so findByType cannot distinguish them.
        return 1;
    }
}
