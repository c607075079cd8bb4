package com.cydavo.smart.activities;

/**
 * The type Fit activity refresh runnable.
 */
class FitActivityRefreshRunnable implements Runnable {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Fit activity refresh runnable.
     * @param activity the activity
     */
    FitActivityRefreshRunnable(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * Triggers device.refresh(); device must be set before this runs.
     */
    @Override
    public void run() {
        activity.device.requestStatus();
    }
}
