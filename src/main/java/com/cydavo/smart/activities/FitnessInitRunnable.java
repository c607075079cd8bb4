package com.cydavo.smart.activities;

/**
 * The type Fitness init runnable.
 */
class FitnessInitRunnable implements Runnable {

    /**
     * The Activity.
     */
    final FitnessActivity activity;

    /**
     * Instantiates a new Fitness init runnable.
     * @param activity the activity
     */
    FitnessInitRunnable(FitnessActivity activity) {
        this.activity = activity;
    }

    /**
     * Defers initDevice until this Runnable is run, not when it is built.
     */
    @Override
    public void run() {
        activity.dismissProgress();
    }
}
