/*
 * Handles the negative button of the home permission dialog by clearing the activity's requesting
 * and allowed flags and the application's Bluetooth prompt flag, then logging an event.
 */
package com.cydavo.smart.activities;

import android.content.DialogInterface;

import com.cydavo.smart.app.SmartApplication;
import com.cydavo.umeng.Analytics;

/**
 * HomeDenyPermissionListener
 */
class HomeDenyPermissionListener implements DialogInterface.OnClickListener {

    /**
     * The Activity.
     */
    final HomeActivity activity;
    /**
     * Instantiates a new Home deny permission listener.
     *
     * @param activity the activity
     */
    HomeDenyPermissionListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionRequesting = false;
        activity.permissionsAllowed = false;
        // This field is static on SmartApplication, so it stays false beyond this activity until
        // something sets it again.
        SmartApplication.bluetoothPromptAllowed = false;
        Analytics.onEvent(activity, "permission_home_no");
    }
}
