package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.DismissListener;

/**
 * The type Fit fragment callback.
 */
class FitFragmentCallback implements DismissListener {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Fit fragment callback.
     * @param activity the activity
     */
    FitFragmentCallback(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * With no devices, nothing is reloaded; otherwise the current page reloads after dismissal.
     */
    @Override
    public void onDismiss() {
        if (activity.devices.size() > 0) {
            activity.reloadDevices();
        }
    }
}
