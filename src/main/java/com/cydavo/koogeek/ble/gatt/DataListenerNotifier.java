/*
 * Runnable that, when run, forwards a captured DeviceInfo and connected flag to each
 * MeasureListener in the owner's listeners list.
 */
package com.cydavo.koogeek.ble.gatt;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.MeasureListener;

class DataListenerNotifier implements Runnable {
    final DeviceInfo data;
    final boolean enable;
    final BaseGattCallback owner;

    DataListenerNotifier(BaseGattCallback owner, DeviceInfo data, boolean enable) {
        this.owner = owner;
        this.data = data;
        this.enable = enable;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                // owner is a raw BaseGattCallback, so items come out as Object and are cast; the
                // list's lock is held while iterating.
                for (Object item : owner.listeners) {
                    ((MeasureListener) item).onDataReceived(data, enable);
                }
            }
        }
    }
}
