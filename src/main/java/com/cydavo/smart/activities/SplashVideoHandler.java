/*
 * Handler tied to the splash video activity through a weak reference, so queued messages do not
 * keep the activity alive. handleMessage passes messages to the base Handler and reads the
 * reference.
 */
package com.cydavo.smart.activities;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SplashVideoHandler extends Handler {

    private WeakReference<SplashVideoActivity> activityRef;

    public SplashVideoHandler(SplashVideoActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SplashVideoActivity activity = activityRef.get();
    }
}
