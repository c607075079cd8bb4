/*
 * Tells registered sync listeners that Bluetooth turned on or off by calling onSyncFinished with
 * the captured flag on each one. It reads the registry from the DeviceManager singleton when it
 * runs, and does nothing if the registry or its listener list is null.
 */
package com.cydavo.koogeek.ble.receiver;

import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.manager.DeviceManager;

import java.util.List;

class BluetoothStateNotifier implements Runnable {
    final BluetoothStatusChangeReceiver receiver;
    final boolean enabled;

    BluetoothStateNotifier(BluetoothStatusChangeReceiver receiver, boolean enabled) {
        this.receiver = receiver;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        DeviceRegistry registry = DeviceManager.getInstance().getRegistry();
        if (registry != null) {
            List<SyncCallback> callbacks = registry.getListeners();
            if (callbacks != null) {
                for (SyncCallback callback : callbacks) {
                    callback.onSyncFinished(enabled);
                }
            }
        }
    }
}
