package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

import com.cydavo.umeng.Analytics;

/**
 * Menu item that records an analytics event and opens the OTA screen with startMode set to 2, then
 * closes the popup.
 */
class BloodCompleteOtaClickListener implements View.OnClickListener {

    final BloodCompleteActivity activity;

    BloodCompleteOtaClickListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity.getContext(), "blood_pop_ota");
        Intent intent = new Intent(activity, OTAActivity.class);
        intent.putExtra("startMode", 2);
        activity.startActivity(intent);
        activity.menuPopup.dismiss();
    }
}
