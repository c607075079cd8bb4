package com.cydavo.smart.activities;

/**
 * The type Fit notify runnable.
 */
class FitNotifyRunnable implements Runnable {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Fit notify runnable.
     * @param activity the activity
     */
    FitNotifyRunnable(FitActivity activity) {
        this.activity = activity;
    }


    /**
     * Shows on tickView the time last stored by SeekCallback.
     */
    @Override
    public void run() {
        activity.tickView.setTime(activity.currentTime, true);
    }
}
