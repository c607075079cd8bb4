/*
 * Handles the settings button of the GPS prompt by clearing the pending-request flag, opening the
 * system location settings with the shared request code, and logging the choice.
 */
package com.cydavo.smart.base.act;

import android.content.DialogInterface;

import com.cydavo.umeng.Analytics;

/**
 * 去设置GPS
 * 
 */
class LocationGrantListener implements DialogInterface.OnClickListener {

    final BluetoothActivity activity;

    public LocationGrantListener(BluetoothActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionRequesting = false;
        activity.openLocationSettings();
        Analytics.onEvent(activity, "permission_location_yes");
    }
}
