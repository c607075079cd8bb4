package com.cydavo.smart.activities;

import android.view.View;

/**
 * Handles the popup item before closing the popup.
 */
class BloodMeasureDismissClickListener implements View.OnClickListener {

    final BloodMeasureActivity activity;

    BloodMeasureDismissClickListener(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGuide();
        activity.menuPopup.dismiss();
    }
}
