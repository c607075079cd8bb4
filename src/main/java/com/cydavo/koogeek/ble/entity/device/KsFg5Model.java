/*
 * Device model with default name "KS-FG5" and type code 5, shared with KsFg12Model.
 */
package com.cydavo.koogeek.ble.entity.device;

public class KsFg5Model extends DeviceModel {

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String[] defaultNames() {
        return new String[]{"KS-FG5"};
    }

}
