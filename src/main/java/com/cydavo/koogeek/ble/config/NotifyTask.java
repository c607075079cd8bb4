/*
 * Delivers one result, a DeviceInfo plus a success flag, to every SyncCallback in the registry
 * that DeviceManager holds. TimeoutHandler posts it to run on the main thread.
 */
package com.cydavo.koogeek.ble.config;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.manager.DeviceManager;

/**
 * notify listeners of the result<br/>
 */

class NotifyTask implements Runnable {
    final TimeoutHandler owner;
    final DeviceInfo data;
    final boolean success;

    NotifyTask(TimeoutHandler owner, DeviceInfo data, boolean success) {
        this.owner = owner;
        this.data = data;
        this.success = success;
    }

    // call result
    @Override
    public void run() {
        // Returns without delivering anything when there is no registry or no listener list.
        DeviceRegistry registry = DeviceManager.getInstance().getRegistry();
        if (registry == null || registry.getListeners() == null)
            return;

        // Iterates while holding the registry's monitor, so code that also synchronizes on the
        // registry cannot change it mid-loop.
        synchronized (registry) {
            for (SyncCallback listener : registry.getListeners()) {
                listener.onDataReceived(data, success);
            }
        }
    }
}
