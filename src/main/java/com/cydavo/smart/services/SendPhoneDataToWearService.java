/*
 * IntentService that runs a WearSyncPresenter from its worker thread. Each start command stops any
 * current presenter and creates a new one on the main thread, onHandleIntent starts whichever
 * presenter is current, and onDestroy stops the last one.
 */
package com.cydavo.smart.services;

import android.app.IntentService;
import android.content.Intent;

import com.cydavo.smart.presenter.WearSyncPresenter;

/**
 * A {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SendPhoneDataToWearService extends IntentService {

    private static final String TAG = SendPhoneDataToWearService.class.getSimpleName();
    private WearSyncPresenter wearSyncHelper ;
    public SendPhoneDataToWearService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent still queued behind another will start the presenter created by the latest
        // start command, not the one made for it.
        if (null != wearSyncHelper)
            wearSyncHelper.stop();
        wearSyncHelper = new WearSyncPresenter(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        wearSyncHelper.start();
    }

    @Override
    public void onDestroy() {
        if (null != wearSyncHelper)
            wearSyncHelper.stop();
        super.onDestroy();
    }
}
