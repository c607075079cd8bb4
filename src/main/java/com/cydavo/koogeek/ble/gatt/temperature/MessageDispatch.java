/*
 * Hands a status text to onTemperatureDevice of each TemperatureSyncListener, then clears
 * temperatureBuffer under the same listener lock. The text is the not-synced notice or the current
 * sync time taken from a B1 frame.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import com.cydavo.koogeek.ble.listener.temperature.TemperatureSyncListener;

class MessageDispatch implements Runnable {
    MessageDispatch(TemperatureBleDevice device, String text) {
        this.owner = device;
        this.message = text;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            synchronized (this.owner.listeners) {
                for (TemperatureSyncListener listener : this.owner.listeners) {
                    listener.onTemperatureDevice(this.message);
                }
                this.owner.temperatureBuffer.clear();
            }
        }
    }

    final TemperatureBleDevice owner;
    final String message;
}
