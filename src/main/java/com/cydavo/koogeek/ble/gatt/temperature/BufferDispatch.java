/*
 * Delivers the history records collected in temperatureBuffer to each TemperatureSyncListener,
 * then empties the buffer while still holding the listener lock.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import com.cydavo.koogeek.ble.listener.temperature.TemperatureSyncListener;

class BufferDispatch implements Runnable {
    BufferDispatch(TemperatureBleDevice device) {
        this.owner = device;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            synchronized (this.owner.listeners) {
                for (TemperatureSyncListener listener : this.owner.listeners) {
                    // Every listener receives the same live list, which is cleared right after the
                    // loop, so a listener must copy any records it keeps.
                    listener.onTemperatureList(this.owner.temperatureBuffer);
                }
                this.owner.temperatureBuffer.clear();
            }
        }
    }

    final TemperatureBleDevice owner;
}
