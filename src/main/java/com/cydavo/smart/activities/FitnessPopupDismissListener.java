package com.cydavo.smart.activities;

import android.widget.PopupWindow;

/**
 * The type Fitness popup dismiss listener.
 */
class FitnessPopupDismissListener implements PopupWindow.OnDismissListener {

    /**
     * The Activity.
     */
    final FitnessActivity activity;
    /**
     * Instantiates a new Fitness popup dismiss listener.
     * @param activity the activity
     */
    FitnessPopupDismissListener(FitnessActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing; dismissing the popup changes no activity state.
     */
    @Override
    public void onDismiss() {

    }
}
