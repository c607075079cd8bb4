package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.DismissListener;

/**
 * The type Fitness fragment callback.
 */
class FitnessFragmentCallback implements DismissListener {

    /**
     * The Activity.
     */
    final FitnessActivity activity;

    /**
     * Instantiates a new Fitness fragment callback.
     * @param activity the activity
     */
    FitnessFragmentCallback(FitnessActivity activity) {
        this.activity = activity;
    }

    /**
     * Skips the reload when devices is empty; otherwise the current page reloads after dismissal.
     */
    @Override
    public void onDismiss() {
        if (activity.bleDevices.size() > 0) {
            activity.refreshDevices();
        }
    }
}
