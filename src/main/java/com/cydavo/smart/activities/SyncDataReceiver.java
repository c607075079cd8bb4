/*
 * Listens for the sync-all broadcast on the sync screen. When it arrives, the receiver starts
 * HomeActivity and, one second later, runs HomeNavigateRunnable on the looper of the thread that
 * ran onReceive, which finishes the activities above home. Any other action is only logged.
 */
package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.cydavo.ttutil.log.Logger;

class SyncDataReceiver extends BroadcastReceiver {
    final SyncDataActivity activity;

    SyncDataReceiver(SyncDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent i) {
        String action = i.getAction();
        Logger.info(SyncDataActivity.TAG, "onReceive action = " + action);
        if ("com.cydavo.koogeek.sync.all".equals(action)) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            new Handler().postDelayed(new HomeNavigateRunnable(this), 1000);
        }
    }
}
