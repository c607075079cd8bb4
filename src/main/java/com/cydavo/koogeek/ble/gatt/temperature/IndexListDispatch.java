/*
 * Reports the history indexes found missing during a sync to each TemperatureSyncListener, then
 * empties missingIndexes, all under the listener list's monitor.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import com.cydavo.koogeek.ble.listener.temperature.TemperatureSyncListener;

import java.util.ArrayList;
import java.util.List;

class IndexListDispatch implements Runnable {
    IndexListDispatch(TemperatureBleDevice device) {
        this.owner = device;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            synchronized (this.owner.listeners) {
                // The copy is taken before the loop so listeners keep valid data after
                // missingIndexes is cleared below.
                List<Integer> mData = new ArrayList<Integer>(this.owner.missingIndexes);
                for (TemperatureSyncListener listener : this.owner.listeners) {
                    listener.onTemperatureIndexes(mData);
                }
                this.owner.missingIndexes.clear();
            }
        }
    }

    final TemperatureBleDevice owner;
}
