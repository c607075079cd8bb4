/*
 * Listens to the blood-pressure device while binding. Only the single-argument onDataReceived has
 * a body: it builds a DeviceEntity from the reported device info and hands it to the activity on
 * the UI thread. Every other callback is empty.
 */
package com.cydavo.smart.activities;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureCompositeListener;
import com.cydavo.smart.entities.DeviceEntity;

class BindForBloodPressureDeviceCallback implements BloodPressureCompositeListener {
    final BindForBloodPressureActivity activity;

    BindForBloodPressureDeviceCallback(BindForBloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBloodPressureInfo(PulseData data) {

    }

    @Override
    public void onBloodPressureSaved(BloodPressureData data) {

    }

    @Override
    public void onBloodPressureData(BloodPressureData data) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onBloodPressureResult(DeviceInfo deviceInfo, int i) {

    }

    @Override
    public void onDataReceived(DeviceInfo data, boolean b) {

    }

    @Override
    public void onDataReceived(DeviceInfo data) {
        DeviceEntity entity = new DeviceEntity();
        entity.setAlias(activity.bleManager3.getSettings().getDisplayName());
        // The firmware value is stored as the serial id, and the device serial goes into the
        // bluetooth field.
        entity.setSerialId(data.getFirmware());
        entity.setBluetooth(data.getSerial());
        entity.setType(String.valueOf(2));
        // runOnUiThread makes checkDevice run on the main thread, whichever thread delivered this
        // callback.
        activity.runOnUiThread(new BindForBloodPressureDeviceRunnable(this, entity));
    }

    @Override
    public void onStatus(int i) {

    }
}
