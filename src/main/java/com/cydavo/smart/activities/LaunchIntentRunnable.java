/*
 * Deferred launch from the ad activity. It starts the next screen and then always finishes the ad
 * activity.
 */
package com.cydavo.smart.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * 启动主界面的线程
 */
class LaunchIntentRunnable implements Runnable {
    final AdActivity activity;
    final Intent intent;

    LaunchIntentRunnable(AdActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Launch type 1 tries the given intent directly and falls back to the main page if no
        // activity handles it. Every other type goes straight to the main page.
        switch (activity.launchType) {
            case 1:
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    activity.startMainPage(intent);
                }
                break;
            default:
                activity.startMainPage(intent);
                break;
        }
        activity.finish();
    }
}
