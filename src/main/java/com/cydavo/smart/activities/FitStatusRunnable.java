package com.cydavo.smart.activities;

/**
 * The type Fit status runnable.
 */
class FitStatusRunnable implements Runnable {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Fit status runnable.
     * @param activity the activity
     */
    FitStatusRunnable(FitActivity activity) {
        this.activity = activity;
    }


    /**
     * Always reports playback as stopped; no path here marks it playing.
     */
    @Override
    public void run() {
        activity.updatePlayStatus(false);
    }
}
