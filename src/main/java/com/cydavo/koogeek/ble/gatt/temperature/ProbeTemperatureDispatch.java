/*
 * Posted by ProbeTemperatureDevice for each live FFF4 reading, this runnable passes the parsed
 * TemperatureData to onTemperatureData of every TemperatureBaseListener. It holds the listener
 * list's monitor while looping and does nothing if that list is null.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureBaseListener;

class ProbeTemperatureDispatch implements Runnable {
    ProbeTemperatureDispatch(ProbeTemperatureDevice device, TemperatureData value) {
        this.owner = device;
        this.data = value;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            synchronized (this.owner.listeners) {
                for (TemperatureBaseListener listener : this.owner.listeners) {
                    listener.onTemperatureData(this.data);
                }
            }
        }
    }

    final ProbeTemperatureDevice owner;
    final TemperatureData data;
}
