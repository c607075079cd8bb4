/*
 * Writes one prepared DataSet to the Fit history on a worker thread and reports the outcome to an
 * optional listener from that thread. If GoogleFitUtil's client is not connected when run starts,
 * it reports failure without calling the API.
 */
package com.cydavo.smart.googlefit;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;

import java.util.concurrent.TimeUnit;

/**
 * Description: a thread for insert body data.<br/>
 */
class ThreadInsertBody extends Thread {
    final GoogleFitUtil fitUtil;

    DataSet dataSet;
    GoogleFitUtil.UpLoadDataListener upLoadDataListener;

    ThreadInsertBody(GoogleFitUtil fitUtil, DataSet dataSet, GoogleFitUtil.UpLoadDataListener upLoadDataListener) {
        this.fitUtil = fitUtil;
        this.dataSet = dataSet;
        this.upLoadDataListener = upLoadDataListener;
    }


    @Override
    public void run() {
        if (fitUtil.isConnected()) {
            // The await blocks only this worker thread, for up to one minute; a timeout yields a
            // status that is not successful, which is reported as a failure.
            Status angStringStatus = Fitness.HistoryApi.insertData(fitUtil.mClient, dataSet).await(1, TimeUnit.MINUTES);
            if (!angStringStatus.isSuccess()) {
                if (null != upLoadDataListener) {
                    upLoadDataListener.onUpLoadFail();
                }
            } else {
                if (null != upLoadDataListener) {
                    upLoadDataListener.onUpLoadSuccess();
                }
            }
        } else {
            if (null != upLoadDataListener) {
                upLoadDataListener.onUpLoadFail();
            }
        }
    }
}
