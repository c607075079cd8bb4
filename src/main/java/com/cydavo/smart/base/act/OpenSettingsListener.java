/*
 * Handles the settings button of the permission-denied dialog. It clears the pending-request flag,
 * opens the system details page for this app so the user can grant location by hand, and logs the
 * choice.
 */
package com.cydavo.smart.base.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cydavo.umeng.Analytics;

/**
 * 去设置页面
 *
 */
class OpenSettingsListener implements DialogInterface.OnClickListener {

    final BluetoothActivity activity;

    OpenSettingsListener(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionRequesting = false;
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI selects which app's details page opens.
        myAppSettings.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(myAppSettings);
        Analytics.onEvent(activity, "permission_measure_yes");
    }
}
