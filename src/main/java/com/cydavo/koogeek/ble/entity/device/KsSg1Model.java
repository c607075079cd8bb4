/*
 * Device model with default name "KS-SG1" and type code 1, shared with S1Model.
 */
package com.cydavo.koogeek.ble.entity.device;

public class KsSg1Model extends DeviceModel {
    @Override
    public String[] defaultNames() {
        return new String[]{"KS-SG1"};
    }

    @Override
    public int getType() {
        return 1;
    }
}
