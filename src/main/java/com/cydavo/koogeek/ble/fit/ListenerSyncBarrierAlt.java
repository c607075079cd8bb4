package com.cydavo.koogeek.ble.fit;

/**
 * Running it only waits until no other thread holds the owner's listener lock.
 */
class ListenerSyncBarrierAlt implements Runnable {
    ListenerSyncBarrierAlt(HealthGattCallback device) {
        this.owner = device;
    }

    @Override
    public void run() {
        if(this.owner.listeners != null) {
            // only takes the listener lock, no listener is notified
            synchronized(this.owner.listeners) {
            }
        }
    }
    final HealthGattCallback owner;
}
