package com.cydavo.smart.activities;

import android.widget.PopupWindow;

/**
 * Dismiss listener for the blood-results popup; it does nothing when the popup closes.
 */
class BloodCompleteDismissListener implements PopupWindow.OnDismissListener {

    final BloodCompleteActivity activity;

    BloodCompleteDismissListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
