package com.cydavo.smart.activities;

import android.view.View;

/**
 * The type Fitness popup dismiss click listener.
 */
class FitnessPopupDismissClickListener implements View.OnClickListener {


    /**
     * The Activity.
     */
    final FitnessActivity activity;

    /**
     * Instantiates a new Fitness popup dismiss click listener.
     * @param activity the activity
     */
    FitnessPopupDismissClickListener(FitnessActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the popup; popupWindow must exist before this listener can fire.
     */
    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
