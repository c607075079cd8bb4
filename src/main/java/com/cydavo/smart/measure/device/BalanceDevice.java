package com.cydavo.smart.measure.device;

import com.cydavo.koogeek.ble.connection.koogeek.DeviceRouter;
import com.cydavo.koogeek.ble.connection.koogeek.OutputControl;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.measure.BalanceListener;

/**
 * Passes verification only when its address is stored locally, then defers to DeviceRouter.
 */
public class BalanceDevice extends DeviceRouter {

    /**
     * Called with true while a weighing screen is taking a reading from this device.
     */
    public void setMeasuring(boolean measuring) {
        // Measuring is the scale's power state: only with it on does a KS-SG1 report its settled
        // readings as final, with the subject (1, 2) that hold-baby weighing tells apart.
        setPower(measuring);
    }

    /**
     * Set by the Wi-Fi bind screen once the scale has reported its identity over Bluetooth and
     * Wi-Fi provisioning starts.
     */
    private boolean configured;

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    @Override
    public boolean verify() {
        DeviceDao deviceDao = new DeviceDao();
        if(deviceDao.queryByBluetooth(getSettings().getMac())==null){
            return false;
        }
        else {
            return super.verify();
        }
    }

    @Override
    public void registerListener() {
        if (getDelegate() != null) {
            try {
                // Each call builds a new listener, which holds this device only weakly.
                BalanceListener listener = new BalanceListener(this);
                OutputControl control = (OutputControl) getDelegate();
                control.getDevices().remove(listener);
                control.getDevices().add(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
