package com.cydavo.koogeek.ble.entity.device;

public class S1Model extends DeviceModel {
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
