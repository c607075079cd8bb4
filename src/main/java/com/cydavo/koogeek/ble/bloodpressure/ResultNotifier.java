/*
 * Reports the FFF3 ready state of BloodPressureGattCallback: on run, each DataListener's
 * onBloodPressureResult receives the device info and a code, 1001 when success is true and 1002
 * otherwise, under the listener list lock.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.DataListener;

class ResultNotifier implements Runnable {
    final DeviceInfo entity;
    final BloodPressureGattCallback owner;
    final boolean success;

    ResultNotifier(BloodPressureGattCallback owner, DeviceInfo entity, boolean success) {
        this.owner = owner;
        this.entity = entity;
        this.success = success;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            synchronized (owner.listeners) {
                for (DataListener listener : owner.listeners) {
                    listener.onBloodPressureResult(entity, success? 1001: 1002);
                }
            }
        }
    }
}
