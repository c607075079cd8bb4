package com.cydavo.smart.activities;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.ThresholdData;
import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;
import com.cydavo.smart.entities.DeviceEntity;

/**
 * Only the device identity matters while binding: once the band reports it, the entity is checked
 * and saved on the UI thread. Pair data and status are ignored here.
 */
class BindForFitPairListener implements PairCompositeListener {
    final BindForFitActivity activity;

    BindForFitPairListener(BindForFitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPairData(DeviceInfo device, ThresholdData data) {
    }

    @Override
    public void onDataReceived(DeviceInfo device, boolean result) {
    }

    @Override
    public void onDataReceived(DeviceInfo device) {
        // Same mapping as the other bind screens: model, firmware (DIS name) and serial (MAC)
        // become alias, serial id and bluetooth; "5" marks a fitness band.
        final DeviceEntity entity = new DeviceEntity();
        entity.setAlias(device.getModel());
        entity.setSerialId(device.getFirmware());
        entity.setBluetooth(device.getSerial());
        entity.setType("5");
        activity.runOnUiThread(new BindForFitDeviceRunnable(activity, entity));
    }

    @Override
    public void onStatus(int status) {
    }
}
