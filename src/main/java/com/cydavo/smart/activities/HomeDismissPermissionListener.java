package com.cydavo.smart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cydavo.umeng.Analytics;

/**
 * Positive button of the home permission dialog: ends the request and opens this app's system
 * settings page so the permissions can be granted by hand.
 */
class HomeDismissPermissionListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    HomeDismissPermissionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionRequesting = false;
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settings.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(settings);
        Analytics.onEvent(activity, "permission_home_yes");
    }
}
