/*
 * Uploads a day's activity to Google Fit on a worker thread. It first inserts the session built by
 * insertSport. Only if that succeeds does it replace the step, distance and calorie data from
 * local midnight to now. The listener hears the combined result. It reads the shared client and
 * factory from GoogleFitUtil, so initFactory and a connection must come first.
 */
package com.cydavo.smart.googlefit;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.concurrent.TimeUnit;

/**
 * Description: a thread for insert session data.<br/>
 */
class ThreadInsertSession extends Thread {
    final GoogleFitUtil fitUtil;
    SessionInsertRequest sessionInsertRequest;
    int stepCount;
    float distance;
    float calories;
    GoogleFitUtil.UpLoadDataListener upLoadDataListener;

    ThreadInsertSession(GoogleFitUtil fitUtil, SessionInsertRequest sessionInsertRequest, int stepCount, float distance, float calories, GoogleFitUtil.UpLoadDataListener upLoadDataListener) {
        this.fitUtil = fitUtil;
        this.sessionInsertRequest = sessionInsertRequest;
        this.stepCount = stepCount;
        this.distance = distance;
        this.calories = calories;
        this.upLoadDataListener = upLoadDataListener;
    }

    @Override
    public void run() {
        if (fitUtil.isConnected()) {
            // If the session insert fails, the three data updates are skipped and only a failure
            // is reported.
            Status angStringStatus = Fitness.SessionsApi.insertSession(fitUtil.mClient, sessionInsertRequest).await(1, TimeUnit.MINUTES);
            if (!angStringStatus.isSuccess()) {
                if (null != upLoadDataListener) {
                    upLoadDataListener.onUpLoadFail();
                }
            } else {
                //insert stepCount
                DataUpdateRequest stepCountRequest = new DataUpdateRequest.Builder()
                        .setDataSet(fitUtil.factory.getStepCountDataSet(fitUtil.getHeadOfDay(), fitUtil.getNowTime(), stepCount))
                        .setTimeInterval(fitUtil.getHeadOfDay(), fitUtil.getNowTime(), TimeUnit.MILLISECONDS)
                        .build();
                // updateData replaces data in the request interval rather than adding to it, so
                // the counts passed in are day totals. The data set's end time is read before the
                // request's, so the point never ends after the interval. The step, distance and
                // calorie updates run one after another, each waiting up to a minute, so a failed
                // update does not stop the later ones.
                Status stepCountStatus = Fitness.HistoryApi.updateData(fitUtil.mClient, stepCountRequest).await(1, TimeUnit.MINUTES);
                //insert distance
                DataUpdateRequest distanceRequest = new DataUpdateRequest.Builder()
                        .setDataSet(fitUtil.factory.getDistanceDataSet(fitUtil.getHeadOfDay(), fitUtil.getNowTime(), distance))
                        .setTimeInterval(fitUtil.getHeadOfDay(), fitUtil.getNowTime(), TimeUnit.MILLISECONDS)
                        .build();
                // Midnight and now are read again for each request, so the three intervals may end
                // a few milliseconds apart.
                Status distanceStatus = Fitness.HistoryApi.updateData(fitUtil.mClient, distanceRequest).await(1, TimeUnit.MINUTES);
                //insert calories
                DataUpdateRequest caloriesRequest = new DataUpdateRequest.Builder()
                        .setDataSet(fitUtil.factory.getCaloriesDataSet(fitUtil.getHeadOfDay(), fitUtil.getNowTime(), calories))
                        .setTimeInterval(fitUtil.getHeadOfDay(), fitUtil.getNowTime(), TimeUnit.MILLISECONDS)
                        .build();
                Status caloriesStatus = Fitness.HistoryApi.updateData(fitUtil.mClient, caloriesRequest).await(1, TimeUnit.MINUTES);
                // Success requires the session insert and all three updates to succeed.
                if (null != upLoadDataListener) {
                    // For example, if steps and distance succeed but calories times out, the
                    // listener gets onUpLoadFail even though two updates were stored.
                    if (stepCountStatus.isSuccess() && distanceStatus.isSuccess() && caloriesStatus.isSuccess()) {
                        upLoadDataListener.onUpLoadSuccess();
                    } else {
                        upLoadDataListener.onUpLoadFail();
                    }
                }
            }
        } else {
            if (null != upLoadDataListener) {
                upLoadDataListener.onUpLoadFail();
            }
        }
    }
}
