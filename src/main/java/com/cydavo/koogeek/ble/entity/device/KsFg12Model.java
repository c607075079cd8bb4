/*
 * Device model that takes two default names, "KS-FG1" and "KS-FG2", with type code 5.
 */
package com.cydavo.koogeek.ble.entity.device;

public class KsFg12Model extends DeviceModel {
    @Override
    public String[] defaultNames() {
        return new String[]{"KS-FG1", "KS-FG2"};
    }

    @Override
    public int getType() {
        return 5;
    }
}
