/*
 * Device model with default name "KS-BP1" and type code 2, shared with KsBp2Model and KsBp2aModel.
 */
package com.cydavo.koogeek.ble.entity.device;

public class KsBp1Model extends DeviceModel {

    @Override
    public String[] defaultNames() {
        return new String[]{"KS-BP1"};
    }

    @Override
    public int getType() {
        return 2;
    }
}
