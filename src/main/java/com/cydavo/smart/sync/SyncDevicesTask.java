/*
 * Fetches the user's device list and stores it locally through SyncManager, or clears the stored
 * devices when the list is empty. DeviceListCallback and DeviceSyncTransactionListener report the
 * outcome for it.
 */
package com.cydavo.smart.sync;

import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.controller.SyncManager;
import com.cydavo.smart.entities.DeviceEntity;

import java.util.List;

public class SyncDevicesTask extends SyncTask {
    private static final String TAG = SyncDevicesTask.class.getSimpleName();

    @Override
    public void run() {
        fetchDevices();
    }

    private void fetchDevices() {
        SmartApi.getDeviceList(TAG, new DeviceListCallback(this));
    }

    void uploadDevices(List<DeviceEntity> devices) {
        SyncManager.getInstance().syncUserDevices(devices, new DeviceSyncTransactionListener(this));
    }

    /**
     * Here the flag is broadcast before the result is counted. If this result completes the sync,
     * the flag broadcast therefore goes out before the combined one.
     */
    void reportResult(String key) {
        if (SyncManager.getInstance().clearDevices()) {
            reporter.putFlag(key, true);
            reporter.putResult("result_get_user_devices", 1);
        } else {
            reporter.putFlag(key, false);
            reporter.putResult("result_get_user_devices", 2);
        }
    }
}
