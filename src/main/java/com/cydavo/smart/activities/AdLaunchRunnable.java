package com.cydavo.smart.activities;

import android.content.Intent;

import com.cydavo.smart.account.AppSettings;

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
        if (AppSettings.getInstance().isLoggedIn()) {
            intent.setClass(activity, HomeActivity.class);
            activity.startActivity(intent);
        } else {
            intent.setClass(activity, SplashVideoActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
