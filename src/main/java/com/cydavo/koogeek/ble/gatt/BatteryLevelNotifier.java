/*
 * Runnable that passes a captured battery level to each MeasureListener of a CharacteristicReader
 * through onStatus; it is posted to TimeoutHandler rather than run inline.
 */
package com.cydavo.koogeek.ble.gatt;

import com.cydavo.koogeek.ble.listener.MeasureListener;

class BatteryLevelNotifier implements Runnable {
    final CharacteristicReader owner;
    final int level;

    BatteryLevelNotifier(CharacteristicReader owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            // Nothing happens if listeners is null; otherwise the loop holds the list's lock.
            synchronized (owner.listeners) {
                for (Object item : owner.listeners) {
                    ((MeasureListener) item).onStatus(this.level);
                }
            }
        }
    }
}
