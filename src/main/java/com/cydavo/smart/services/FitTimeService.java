/*
 * Runs a fit-device countdown on the IntentService worker thread and publishes the remaining
 * milliseconds through SyncMachine's last-sync-time value. onStartCommand runs on the main thread:
 * it reads the remaining time and registers a listener before onHandleIntent counts down.
 * onDestroy stops the fit session if the countdown finished, then clears the shared value.
 * currentTime is read and written by both threads.
 */
package com.cydavo.smart.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.koogeek.ble.session.SessionListener;
import com.cydavo.smart.sync.machine.SyncMachine;
import com.cydavo.ttutil.log.Logger;

public class FitTimeService extends IntentService {
    public static final String TAG = FitTimeService.class.getSimpleName();

    long currentTime;


    SyncCallback bleListener = new FitModeListener(this);

    public FitTimeService() {
        super(TAG);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        // Added on every start, but removed only once, in onDestroy.
        DeviceManager.getInstance().getRegistry().addListener(bleListener);
        if (extras != null) {
            // Without extras, currentTime keeps its earlier value (0 on a new instance), so the
            // loop does not run.
            currentTime = extras.getLong("messager_key");
            Logger.debug(TAG, "计时服务 mCurrentTime:" + currentTime);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug(TAG, "开始健身仪计时服务");
        SyncMachine.getInstance().setLastSyncTime(currentTime);
        // Start is broadcast only above 1000 ms, but the loop runs at exactly 1000. With 1000 it
        // ticks once to 0 with no start broadcast. With 1500 it broadcasts, ticks once to 500 and
        // stops.
        if (currentTime > 1000) {
            Intent intentStart = new Intent("com.cydavo.koogeek.fit.mode.start");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentStart);
        }
        try {
            while (currentTime >= 1000 && !Thread.currentThread().isInterrupted()) {
                Thread.sleep(1000);
                // Time is taken off only while the status code is 1; otherwise the loop still
                // wakes each second without counting, which pauses the countdown.
                if (SyncMachine.getInstance().getStatusCode() == 1) {
                    this.currentTime = this.currentTime - 1000;
                }
                SyncMachine.getInstance().setLastSyncTime(currentTime);
                Logger.debug(TAG, " 计时服务currentTime:" + currentTime + Thread.currentThread().getName());
            }
            // Reached only when the loop ends normally; after an interrupt, onDestroy still resets
            // the value.
            SyncMachine.getInstance().setLastSyncTime(0);
            Logger.debug(TAG, " onHandleIntent 计时服务完毕");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //倒计时结束时停止健身仪模式
        if (currentTime <= 1000) {
            Logger.debug(TAG, "----------------------------------停止模式");
            // Type 5 holds a fit device session (the app's BleDevice), which stops its sequence.
            ConnectionApi connectionApi = DeviceManager.getInstance().getRegistry().findByType(5);
            if (connectionApi != null) {
                SessionListener fitConnection = (SessionListener) connectionApi;
                fitConnection.stopSequence();
                Intent intentStop = new Intent("com.cydavo.koogeek.fit.mode.stop");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentStop);
            }
        }
        DeviceManager.getInstance().getRegistry().removeListener(bleListener);
        SyncMachine.getInstance().setLastSyncTime(0);
        // Reset after the shared value is cleared, so the log below prints 0 for both.
        currentTime = 0;
        Logger.debug(TAG, " onDestroy 计时服务完毕 " +
                "  SmartApplication.fitTime " + SyncMachine.getInstance().getLastSyncTime()
                + "  mCurrentTime " + currentTime);
    }


}
