/*
 * Thermometer that counts as verified whenever its MAC is stored through DeviceDao; it runs the
 * parent check but returns true whatever that check gives. If the session exists, registering
 * removes any existing TemperatureListener and installs a new one at the head of the session's
 * listener list. A failing cast or list call is caught and printed.
 */
package com.cydavo.smart.measure.device;

import com.cydavo.koogeek.ble.device.DeviceProxy;
import com.cydavo.koogeek.ble.device.BleDevice;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.measure.TemperatureListener;

public class TemperatureDevice extends DeviceProxy {

    @Override
    public boolean verify() {
        DeviceDao deviceDao = new DeviceDao();
        if (deviceDao.queryByBluetooth(getSettings().getMac()) == null) {
            return false;
        } else {
            super.verify();
            return true;
        }
    }


    @Override
    public void registerListener() {
        if (getDelegate() != null) {
            try {
                TemperatureListener listener = new TemperatureListener(this);
                BleDevice session = (BleDevice) getDelegate();
                session.getDevices().remove(listener);
                // First in the list: it saves (and clamps) a reading before the measuring screen's
                // listener shows it in the same dispatch.
                session.getDevices().add(0, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
