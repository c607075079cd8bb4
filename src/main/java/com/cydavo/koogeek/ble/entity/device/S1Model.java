package com.cydavo.koogeek.ble.entity.device;

public class S1Model extends DeviceModel {
    /**
     * Date bytes 8-13 of the scale's info frame (command 1), as hex text.
     */
    private String date;

    public void setDate(String date) {
        this.date = date;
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
