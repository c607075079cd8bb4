package com.cydavo.smart.activities;

import android.view.View;

/**
 * The type Popup dismiss click listener.
 */
class PopupDismissClickListener implements View.OnClickListener {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Popup dismiss click listener.
     * @param activity the activity
     */
    PopupDismissClickListener(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the popup; popupWindow must already exist when this fires.
     */
    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
