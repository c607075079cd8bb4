/*
 * Posted when a valid 0xC4 frame arrives, this runnable calls onTemperatureComplete on each
 * TemperatureSyncListener under the list's monitor. It then clears temperatureBuffer so the next
 * sync starts empty.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import com.cydavo.koogeek.ble.listener.temperature.TemperatureSyncListener;

class DoneDispatch implements Runnable {
    DoneDispatch(TemperatureBleDevice device) {
        this.owner = device;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            synchronized (this.owner.listeners) {
                for (TemperatureSyncListener listener : this.owner.listeners) {
                    listener.onTemperatureComplete();
                }
                this.owner.temperatureBuffer.clear();
            }
        }
    }

    final TemperatureBleDevice owner;
}
