/*
 * Handler that forwards messages to the blood measure activity through a weak reference, so queued
 * messages don't keep the activity in memory. Once the activity is collected, messages are
 * dropped.
 */
package com.cydavo.smart.activities;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用的事件
 */
class WeakHandler extends Handler {
    private final WeakReference<BloodMeasureActivity>
            activityRef;

    WeakHandler(BloodMeasureActivity activity) {
        activityRef = new WeakReference<BloodMeasureActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BloodMeasureActivity activity = activityRef.get();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }
}
