/*
 * Reports the outcome of the transaction that stores devices: commit gives result 1 with a true
 * flag, and rollback gives result 2 with a false flag. onBegin reports nothing, so the task counts
 * as finished only at commit or rollback.
 */
package com.cydavo.smart.sync;

import android.database.sqlite.SQLiteTransactionListener;

class DeviceSyncTransactionListener implements SQLiteTransactionListener {
    final SyncDevicesTask task;

    DeviceSyncTransactionListener(SyncDevicesTask task) {
        this.task = task;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onCommit() {
        task.reporter.putResult("result_get_user_devices", 1);
        task.reporter.putFlag("com.cydavo.koogeek.sync.devices", true);
    }

    @Override
    public void onRollback() {
        task.reporter.putResult("result_get_user_devices", 2);
        task.reporter.putFlag("com.cydavo.koogeek.sync.devices", false);
    }
}
