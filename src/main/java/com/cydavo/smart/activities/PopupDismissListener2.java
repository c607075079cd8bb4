package com.cydavo.smart.activities;

import android.widget.PopupWindow;

/**
 * The type Popup dismiss listener 2.
 */
class PopupDismissListener2 implements PopupWindow.OnDismissListener {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Popup dismiss listener 2.
     * @param activity the activity
     */
    PopupDismissListener2(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing; dismissing the popup changes no activity state.
     */
    @Override
    public void onDismiss() {

    }
}
