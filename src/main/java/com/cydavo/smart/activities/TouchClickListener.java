package com.cydavo.smart.activities;

import android.view.View;

/**
 * A tap on the top area of the blood pressure menu popup (over the toolbar) closes the popup.
 */
class TouchClickListener implements View.OnClickListener {
    final BloodMeasureActivity activity;

    TouchClickListener(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
    }
}
