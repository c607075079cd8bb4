/*
 * Delivers one pairing result, a DeviceInfo with its ThresholdData, to every PairAckListener on a
 * HealthGattCallback. The values are captured at construction and only read when run executes.
 */
package com.cydavo.koogeek.ble.fit;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.ThresholdData;
import com.cydavo.koogeek.ble.listener.pair.PairAckListener;

class DataListenerNotifier implements Runnable {
    DataListenerNotifier(HealthGattCallback device, DeviceInfo info, ThresholdData threshold) {
        this.owner = device;
        this.data = info;
        this.extra = threshold;
    }

    @Override
    public void run() {
        if (this.owner.listeners != null) {
            // Holding the list's own monitor stops other code that locks the same list from
            // changing it during the loop.
            synchronized (this.owner.listeners) {
                for (PairAckListener listener : this.owner.listeners) {
                    listener.onPairData(this.data, this.extra);
                }
            }
        }
    }

    final HealthGattCallback owner;
    final DeviceInfo data;
    final ThresholdData extra;
}
