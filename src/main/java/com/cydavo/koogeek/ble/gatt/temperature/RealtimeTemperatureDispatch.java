/*
 * Posted by TemperatureBleDevice for each valid A1 real-time frame, this runnable hands over the
 * TemperatureData, already stamped with the receive time and device fields. It calls
 * onTemperatureData on each TemperatureSyncListener, looping under the list's monitor and skipping
 * a null list.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.listener.temperature.TemperatureSyncListener;

class RealtimeTemperatureDispatch implements Runnable {
    RealtimeTemperatureDispatch(TemperatureBleDevice device, TemperatureData value) {
        this.owner = device;
        this.data = value;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            synchronized (this.owner.listeners) {
                for (TemperatureSyncListener listener
                        : this.owner.listeners) {
                    listener.onTemperatureData(this.data);
                }
            }
        }
    }

    final TemperatureBleDevice owner;
    final TemperatureData data;
}
