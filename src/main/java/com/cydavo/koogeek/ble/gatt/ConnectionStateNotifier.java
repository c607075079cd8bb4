/*
 * Runnable that, when run, tells every SyncCallback registered on the owner connection's listener
 * whether the device connected. It passes the DeviceInfo snapshot and flag captured at creation.
 */
package com.cydavo.koogeek.ble.gatt;

import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;

import java.util.List;

class ConnectionStateNotifier implements Runnable {
    final DeviceInfo data;
    final boolean enable;
    final BaseGattCallback owner;

    ConnectionStateNotifier(BaseGattCallback owner, DeviceInfo data, boolean enable) {
        this.owner = owner;
        this.data = data;
        this.enable = enable;
    }

    @Override
    public void run() {
        // If either the connection's listener or its list is null, nothing is sent; iteration
        // holds the list's lock.
        if (owner.connection.getListener() != null) {
            List<SyncCallback> listeners = owner.connection.getListener().getListeners();

            if (listeners != null) {
                synchronized (listeners) {
                    for (SyncCallback item : listeners) {
                        item.onDataReceived(data, enable);
                    }
                }
            }
        }
    }
}
