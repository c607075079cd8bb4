package com.cydavo.koogeek.ble.fit;

/**
 * Posted for each stats record. Running it only waits until no other holder has the listener lock.
 */
class SyncNotifier implements Runnable {
    final HealthGattCallback owner;

    SyncNotifier(HealthGattCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listeners != null) {
            // Only takes the listener lock; no listener is called.
            synchronized (owner.listeners) {
            }
        }
    }
}
