/*
 * Calls the splash video activity's vibrate method each time it runs.
 */
package com.cydavo.smart.activities;

class SplashVideoRunnable implements Runnable {
    final SplashVideoActivity activity;

    SplashVideoRunnable(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.vibrate();
    }
}
