package com.cydavo.smart.activities;

import android.view.View;

/**
 * Click handler that only closes the blood-results menu popup.
 */
class BloodCompleteDismissClickListener implements View.OnClickListener {

    final BloodCompleteActivity activity;

    BloodCompleteDismissClickListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
    }
}
