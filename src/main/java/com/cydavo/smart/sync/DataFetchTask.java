/*
 * Downloads records of every type newer than the locally stored lock times and saves them. run
 * reads the lock times and sends one request. DataFetchCallback hands the response to
 * validateData, DataCheckTask checks it in the background, and saveData stores it in a transaction
 * whose listener reports the outcome.
 */
package com.cydavo.smart.sync;

import com.cydavo.smart.api.AllDataApi;
import com.cydavo.smart.controller.SyncManager;
import com.cydavo.smart.entities.SyncDataEntity;
import com.cydavo.smart.entities.responses.ListManyDataJson;

/**
 * 同步服务器数据
 */
public class DataFetchTask extends SyncTask {
    private static final String TAG = DataFetchTask.class.getSimpleName();

    @Override
    public void run() {
        this.fetchLockTimes();
    }

    /**
     * Each lock time stays 1 when no sync data is stored.
     */
    private void fetchLockTimes() {
        long stepL = 1;
        long weightL = 1;
        long bloodL = 1;
        long temperatureL = 1;
        SyncDataEntity entity = SyncManager.getInstance().getSyncData();
        if (entity != null) {
            stepL = entity.getSteplocktime();
            weightL = entity.getWeightlocktime();
            bloodL = entity.getBloodlocktime();
            temperatureL = entity.getTemperaturelocktime();
        }
        // The request takes the lock times in the order step, blood, weight, temperature, which
        // differs from the order they are declared above.
        AllDataApi.getAllData(stepL, bloodL, weightL, temperatureL, TAG, new DataFetchCallback(this));
    }

    public void validateData(ListManyDataJson data) {
        new DataCheckTask(this).execute(new ListManyDataJson[]{data});
    }

    /**
     * Shared by DataCheckTask and SyncTransactionListener. The result is counted by the reporter,
     * and the flag is broadcast under its own action.
     */
    final void reportResult(String key, int result, String broadcastFlag, boolean flag) {
        reporter.putResult(key, result);
        reporter.putFlag(broadcastFlag, flag);
    }

    final void saveData(ListManyDataJson data) {
        SyncManager.getInstance().syncAllData(data, new SyncTransactionListener(this));
    }
}
