package com.cydavo.smart.activities;

/**
 * The type Fit init runnable.
 */
class FitInitRunnable implements Runnable {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Fit init runnable.
     * @param activity the activity
     */
    FitInitRunnable(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the loading dialog; no device work starts here.
     */
    @Override
    public void run() {
        activity.dismissLoadingDialog();
    }
}
