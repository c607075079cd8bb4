/*
 * Blood pressure monitor that is verified only when its MAC is stored through DeviceDao. It
 * installs one BloodPressureListener first in the session's listener list. It also holds the state
 * that listener uses to average several readings: the remaining count, the collected records and
 * the last averaged result. All of that state is static, so every instance shares one set. Reset
 * returns it to one reading per result, with no records and no last result.
 */
package com.cydavo.smart.measure.device;

import com.cydavo.koogeek.ble.device.bloodpressure.BloodPressureControl;
import com.cydavo.koogeek.ble.device.bloodpressure.BloodPressureRouter;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.smart.db.DeviceDao;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureDevice extends BloodPressureRouter {
    /**
     * Readings still to collect before an average is saved. The listener decrements it and puts it
     * back to 1 after saving, so by default each reading is averaged alone.
     */
    private static int remaining=1;
    private static int total=1;
    private static int threshold=1000;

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
            BloodPressureListener listener = new BloodPressureListener(this);
            BloodPressureControl session = (BloodPressureControl) getDelegate();
                session.getDevices().remove(listener);
                // First in the list: it saves a result (and sets the last result) before the
                // measure screen's listener reads it in the same dispatch.
                session.getDevices().add(0, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int value) {
        remaining = value;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int value) {
        total = value;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int value) {
        threshold = value;
    }

    private static List<BloodPressureData> records = new ArrayList<>();

    public  List<BloodPressureData> getRecords() {
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    private static BloodPressureData lastResult;

    public BloodPressureData getLastResult() {
        return lastResult;
    }

    public void setLastResult(BloodPressureData value) {
        lastResult = value;
    }


    public void reset() {
        remaining = 1;
        total = 1;
        this.getRecords().clear();
        lastResult = null;
    }
}
