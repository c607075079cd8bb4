/*
 * Receives each DeviceInfo with a success flag, then one final call with an overall success flag.
 */
package com.cydavo.koogeek.ble.callback;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;

public interface SyncCallback {
    void onDataReceived(DeviceInfo device, boolean isSuccess);
    void onSyncFinished(boolean isSuccess);
}
