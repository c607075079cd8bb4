/*
 * Device model with default name "KS-BT1" and type code 4, shared with KsT1Model.
 */
package com.cydavo.koogeek.ble.entity.device;

public class KsBt1Model extends DeviceModel {
    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String[] defaultNames() {
        return new String[]{"KS-BT1"};
    }
}
