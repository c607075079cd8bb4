package com.cydavo.smart.measure.device;

import com.cydavo.koogeek.ble.connection.koogeek.DeviceRouter;
import com.cydavo.koogeek.ble.connection.koogeek.OutputControl;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.measure.BalanceListener;

/**
 * Passes verification only when its address is stored locally, then defers to DeviceRouter.
 */
public class BalanceDevice extends DeviceRouter {

    @Override
    public boolean verify() {
        DeviceDao deviceDao = new DeviceDao();
        if(deviceDao.queryByBluetooth(getDeviceInfo().getAddress())==null){
            return false;
        }
        else {
            return super.verify();
        }
    }

    @Override
    public void registerListener() {
        if (getControl() != null) {
            try {
                // Each call builds a new listener, which holds this device only weakly.
                BalanceListener listener = new BalanceListener(this);
                OutputControl control = (OutputControl) getControl();
                control.getListeners().remove(listener);
                control.getListeners().add(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
