package com.cydavo.smart.activities;

import android.widget.PopupWindow;

/**
 * The type Fit popup dismiss listener.
 */
class FitPopupDismissListener implements PopupWindow.OnDismissListener {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Fit popup dismiss listener.
     * @param activity the activity
     */
    FitPopupDismissListener(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing; dismissing the popup changes no activity state.
     */
    @Override
    public void onDismiss() {

    }
}
