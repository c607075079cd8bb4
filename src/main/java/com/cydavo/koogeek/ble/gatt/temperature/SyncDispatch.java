/*
 * Posted when a valid E1 frame arrives, this runnable calls onTemperatureReady on each
 * TemperatureSyncListener under the list's monitor. It then clears temperatureBuffer, dropping any
 * history records not yet delivered.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import com.cydavo.koogeek.ble.listener.temperature.TemperatureSyncListener;

class SyncDispatch implements Runnable {
    SyncDispatch(TemperatureBleDevice device) {
        this.owner = device;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            synchronized (this.owner.listeners) {
                for (TemperatureSyncListener listener : this.owner.listeners) {
                    listener.onTemperatureReady();
                }
                this.owner.temperatureBuffer.clear();
            }
        }
    }

    final TemperatureBleDevice owner;
}
