/*
 * Receives messages posted to it and responds by calling onTabClicked on the allocating-data
 * activity, if that activity still exists.
 */
package com.cydavo.smart.activities;

import android.os.Handler;
import android.os.Message;

import com.cydavo.ttutil.log.Logger;

import java.lang.ref.WeakReference;

class AllocatingDataHandler extends Handler {
    /**
     * Held weakly so a queued message cannot keep a finished activity in memory; once it is
     * collected, handleMessage only logs.
     */
    private WeakReference<AllocatingDataActivity> activity;

    public AllocatingDataHandler(AllocatingDataActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.d(AllocatingDataActivity.TAG4, "收到子页面消息");
        AllocatingDataActivity activity = this.activity.get();
        if (activity != null) {
            activity.onTabClicked();
        }
    }
}
