package com.cydavo.smart.activities;

import android.content.DialogInterface;

import com.cydavo.smart.app.SmartApplication;
import com.cydavo.umeng.Analytics;

/**
 * Negative button of the GPS dialog on the home screen: ends the request, stops further prompts
 * and logs the refusal.
 */
class HomeLocationDenyListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    HomeLocationDenyListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionRequesting = false;
        activity.permissionsAllowed = false;
        SmartApplication.bluetoothPromptAllowed = false;
        Analytics.onEvent(activity, "permission_location_no");
    }
}
