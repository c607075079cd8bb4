/*
 * Logs each stage of the transaction that saves the downloaded data and reports its outcome
 * through DataFetchTask. Commit gives result 1 with a true flag, rollback gives result 2 with a
 * false flag, and begin only logs.
 */
package com.cydavo.smart.sync;

import android.database.sqlite.SQLiteTransactionListener;

import com.cydavo.ttutil.log.Logger;

class SyncTransactionListener implements SQLiteTransactionListener {
    final DataFetchTask task;

    SyncTransactionListener(DataFetchTask task) {
        this.task = task;
    }

    @Override
    public void onBegin() {
        Logger.log("test", "SYNC_SOMATICDATA-onBegin");
    }

    @Override
    public void onCommit() {
        Logger.log("test", "SYNC_SOMATICDATA-onCommit");
        this.task.reportResult("sync_somatic_data_result", 1, "com.cydavo.koogeek.get.balance", true);
    }

    @Override
    public void onRollback() {
        Logger.log("test", "SYNC_SOMATICDATA-onRollback");
        this.task.reportResult("sync_somatic_data_result", 2, "com.cydavo.koogeek.get.balance", false);
    }
}
