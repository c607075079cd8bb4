/*
 * Device model with default name "KS-BP2" and the same type code 2 as KsBp1Model.
 */
package com.cydavo.koogeek.ble.entity.device;

public class KsBp2Model extends DeviceModel {
    @Override
    public String[] defaultNames() {
        return new String[]{"KS-BP2"};
    }

    @Override
    public int getType() {
        return 2;
    }
}
