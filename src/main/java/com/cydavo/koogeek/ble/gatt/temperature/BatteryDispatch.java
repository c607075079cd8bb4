/*
 * Posted by TemperatureBleDevice.postBatteryLevel, this runnable hands the parsed battery level to
 * onStatus of each TemperatureSyncListener, holding the listener list's monitor while looping and
 * skipping a null list.
 */
package com.cydavo.koogeek.ble.gatt.temperature;

import com.cydavo.koogeek.ble.listener.temperature.TemperatureSyncListener;

class BatteryDispatch implements Runnable {
    BatteryDispatch(TemperatureBleDevice device, int value) {
        this.owner = device;
        this.level = value;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            synchronized (this.owner.listeners) {
                for (TemperatureSyncListener listener : this.owner.listeners) {
                    listener.onStatus(this.level);
                }
            }
        }
    }

    final TemperatureBleDevice owner;
    final int level;
}
