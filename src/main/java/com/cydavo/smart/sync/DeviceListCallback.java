/*
 * Handles the user's device list. An empty list makes the task clear the stored devices and
 * report. A non-empty list is reversed and stored. An error reports result 2 and a false flag.
 */
package com.cydavo.smart.sync;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

import java.util.Collections;

class DeviceListCallback implements ResponseListener<ListBaseJson<DeviceEntity>> {
    final SyncDevicesTask task;

    DeviceListCallback(SyncDevicesTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ListBaseJson<DeviceEntity> data) {
        if (data.getList() == null || data.getList().size() <= 0) {
            this.task.reportResult("com.cydavo.koogeek.sync.devices");
        } else {
            // Reverses the response's own list in place, so the devices are stored in the opposite
            // order from the one received.
            Collections.reverse(data.getList());
            this.task.uploadDevices(data.getList());
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, ListBaseJson<DeviceEntity> errorResponse) {
        task.reporter.putResult("result_get_user_devices", 2);
        task.reporter.putFlag("com.cydavo.koogeek.sync.devices", false);
    }
}
