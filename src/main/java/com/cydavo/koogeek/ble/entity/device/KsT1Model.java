/*
 * Device model with default name "KS-T1" and type code 4, shared with KsBt1Model.
 */
package com.cydavo.koogeek.ble.entity.device;

public class KsT1Model extends DeviceModel {
    @Override
    public String[] defaultNames() {
        return new String[]{"KS-T1"};
    }

    @Override
    public int getType() {
        return 4;
    }
}
