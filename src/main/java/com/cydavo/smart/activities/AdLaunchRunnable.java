package com.cydavo.smart.activities;

import android.content.Intent;

/**
 * The type Ad launch runnable.
 */
class AdLaunchRunnable implements Runnable {

    /**
     * The Activity.
     */
    final AdActivity activity;

    /**
     * Instantiates a new Ad launch runnable.
     *
     * @param activity the activity
     */
    AdLaunchRunnable(AdActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies any extras from the launching intent to the next screen. Logged-in users go to
     * HomeActivity, others to SplashVideoActivity; the ad screen finishes either way.
     */
    @Override
    public void run() {
        Intent intent = new Intent();
        Intent oldIntent = activity.getIntent();
        if (oldIntent != null && oldIntent.getExtras() != null) {
            intent.putExtras(oldIntent.getExtras());
        }
        activity.startMainPage(intent);
        activity.finish();
    }
}
