package com.cydavo.smart.activities;

import android.view.View;

/**
 * Menu item that closes the popup first and then opens the blood-pressure hint screen with no
 * extras.
 */
class BloodCompleteHintClickListener implements View.OnClickListener {

    final BloodCompleteActivity activity;

    BloodCompleteHintClickListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
        activity.startBindActivity(BloodPressureHintActivity.class, null);
    }
}
