/*
 * Carries a fit level update from FitGattCallback, a type-2 DeviceInfo plus a ThresholdData whose
 * low value is the level plus one, and on run passes both to each PairSyncListener's onPairData
 * under the listener list lock.
 */
package com.cydavo.koogeek.ble.fit;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.ThresholdData;
import com.cydavo.koogeek.ble.listener.pair.PairSyncListener;

class FitLevelNotifier implements Runnable {
    final DeviceInfo entity;
    final FitGattCallback owner;
    final ThresholdData status;

    FitLevelNotifier(FitGattCallback owner, DeviceInfo info, ThresholdData thresholdData) {
        this.owner = owner;
        this.entity = info;
        this.status = thresholdData;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (PairSyncListener listener : owner.listeners) {
                    listener.onPairData(entity, status);
                }
            }
        }
    }
}
