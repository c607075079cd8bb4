/*
 * Handles BLE sync results for the music controller. When a device reports code 5 right after
 * activation, the controller's device is replaced by the one the manager finds under that serial.
 * Sync-finished events are ignored.
 */
package com.cydavo.smart.controller;

import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.smart.measure.device.BleDevice;

class BleDataListener implements SyncCallback {
    final MusicPlayerController controller;

    BleDataListener(MusicPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean isJustActivateDevice) {
        if (deviceInfo.getCode() == 5
                && isJustActivateDevice) {
            // If the lookup finds nothing, the controller's device becomes null.
            controller.device = (BleDevice) controller.bleManager.findDeviceByName(deviceInfo.getSerial());
        }
    }

    @Override
    public void onSyncFinished(boolean success) {

    }
}
