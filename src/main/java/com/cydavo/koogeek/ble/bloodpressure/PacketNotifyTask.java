/*
 * Runnable the reader posts for packet status replies; it passes the copied DeviceInfo and the
 * mapped code from 1001 to 1004 to onBloodPressureResult of each listener under the lock of the
 * owner's listener collection, doing nothing when that collection is null.
 */
package com.cydavo.koogeek.ble.bloodpressure;

import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureSyncListener;

class PacketNotifyTask implements Runnable {
    final BloodPressureReader owner;
    final DeviceInfo packet;
    final int status;

    PacketNotifyTask(BloodPressureReader owner, DeviceInfo packet, int status) {
        this.owner = owner;
        this.packet = packet;
        this.status = status;
    }

    @Override
    public void run() {
        if (owner.listeners != null)
            synchronized (owner.listeners) {
                for (BloodPressureSyncListener listener : owner.listeners) {
                    listener.onBloodPressureResult(packet, status);
                }
            }
    }
}
