package com.cydavo.smart.activities;

import android.view.View;

/**
 * Retry view of the firmware update screen: checks for the device again.
 */
class OtaRetryClickListener implements View.OnClickListener {
    final OTAActivity activity;

    OtaRetryClickListener(OTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retry();
    }
}
