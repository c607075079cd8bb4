/*
 * Maps an advertised device name to a new connection for one of three monitor models.
 * ConnectionRouter.connect calls route once per connect and swaps in the result; every other call
 * goes to whatever connection is current.
 */
package com.cydavo.koogeek.ble.device.bloodpressure;

import com.cydavo.koogeek.ble.connection.ConnectionRouter;
import com.cydavo.koogeek.ble.connection.bloodpressure.BP1Connection;
import com.cydavo.koogeek.ble.connection.bloodpressure.BP2Connection;
import com.cydavo.koogeek.ble.connection.bloodpressure.BleDevice;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureCompositeListener;

/**
 * 按设备名称选择具体血压计连接的代理 (KS-BP1, KS-BP2, KS-BP2A). Every call is forwarded to the
 * chosen connection; it starts with a KS-BP2 connection.
 */
public class BloodPressureRouter extends ConnectionRouter<BloodPressureCompositeListener, BloodPressureControl> implements BloodPressureControl<BloodPressureCompositeListener> {

    public BloodPressureRouter() {
        // These three names also become the supported names in the settings, here and after each
        // swap.
        super(BloodPressureControl.class, new BP2Connection(), "KS-BP1", "KS-BP2", "KS-BP2A");
    }

    @Override
    protected BloodPressureControl route(String name) {
        // The whole name must match exactly, case included. A switch on a null String would throw,
        // but connect returns before routing a null name.
        switch (name) {
            case "KS-BP1":
                return new BP1Connection();
            case "KS-BP2":
                return new BP2Connection();
            case "KS-BP2A":
                return new BleDevice();
        }
        // Any other name, such as "KS-BP3" or "ks-bp2", returns null, so connect keeps the current
        // delegate.
        return null;
    }
}
