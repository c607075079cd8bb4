package com.cydavo.smart.activities;

import android.view.View;

/**
 * The menu's disconnect item: handles it, then closes the popup.
 */
class BloodMeasureDismissClickListener implements View.OnClickListener {

    final BloodMeasureActivity activity;

    BloodMeasureDismissClickListener(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPopupItemClick();
        activity.menuPopup.dismiss();
    }
}
