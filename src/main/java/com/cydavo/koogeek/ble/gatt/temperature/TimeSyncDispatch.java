/*
 * Posted after a valid 0xC1 frame sets a nonzero base time, this runnable passes that millisecond
 * value to onTemperatureTime of each TemperatureSyncListener while holding the listener list's
 * monitor.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import com.cydavo.koogeek.ble.listener.temperature.TemperatureSyncListener;

class TimeSyncDispatch implements Runnable {
    TimeSyncDispatch(TemperatureBleDevice device, long value) {
        this.owner = device;
        this.time = value;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            synchronized (this.owner.listeners) {
                for (TemperatureSyncListener listener : this.owner.listeners) {
                    listener.onTemperatureTime(this.time);
                }
            }
        }
    }

    final TemperatureBleDevice owner;
    final long time;
}
