/*
 * Turns a device report into flags for the home card list. It looks the device up by serial in the
 * local database. On success it sets bit 4 for a known device or bit 2 for an unknown one, and on
 * failure it clears both bits. It then hands the code and flags to the card adapter.
 */
package com.cydavo.smart.fragments;

import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.DeviceEntity;

class DeviceConnectionCallback implements SyncCallback {

    final HomeFragment fragment;

    DeviceConnectionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean result) {
        DeviceDao dao = new DeviceDao();
        DeviceEntity device = dao.queryByBluetooth(deviceInfo.getSerial());
        if (result) {
            if (1 == deviceInfo.getCode()) {
                // On success, code 1 also records the serial as the fragment's status text.
                fragment.statusText = deviceInfo.getSerial();
            }
            if (device != null) {
                fragment.deviceFlags = fragment.deviceFlags | 4;
            } else {
                fragment.deviceFlags = fragment.deviceFlags | 2;
            }
        } else {
            if (deviceInfo.getCode() == 5) {
                fragment.doNothing();
            }
            fragment.deviceFlags = fragment.deviceFlags & ~4;
            fragment.deviceFlags = fragment.deviceFlags & ~2;
        }
        fragment.cardAdapter.moveDeviceToTop(deviceInfo.getCode(), fragment.deviceFlags);
        // Reset after each report so that flags never carry into the next one.
        fragment.deviceFlags = 0;
    }

    @Override
    public void onSyncFinished(boolean result) {

    }
}
