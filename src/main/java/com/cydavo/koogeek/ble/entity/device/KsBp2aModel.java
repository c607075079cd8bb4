/*
 * Device model with default name "KS-BP2A" and type code 2, like the other KS-BP models.
 */
package com.cydavo.koogeek.ble.entity.device;

public class KsBp2aModel extends DeviceModel {
    @Override
    public String[] defaultNames() {
        return new String[]{"KS-BP2A"};
    }

    @Override
    public int getType() {
        return 2;
    }
}
