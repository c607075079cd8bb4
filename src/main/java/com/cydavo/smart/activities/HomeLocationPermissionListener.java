package com.cydavo.smart.activities;

import android.content.DialogInterface;

import com.cydavo.umeng.Analytics;

/**
 * HomeLocationPermissionListener
 */
class HomeLocationPermissionListener implements DialogInterface.OnClickListener {

    /**
     * The Activity.
     */
    final HomeActivity activity;

    /**
     * Instantiates a new Home location permission listener.
     *
     * @param activity the activity
     */
    HomeLocationPermissionListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Ends the request state before opening location settings, then logs the acceptance. Every
     * button index has the same effect.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionRequesting = false;
        activity.openLocationSettings();
        Analytics.onEvent(activity, "permission_location_yes");
    }
}
