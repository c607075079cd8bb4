/*
 * Dialog button on RegisterActivity that clears its permissionRequesting flag and sends the user
 * to the app's details page in system settings.
 */
package com.cydavo.smart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's system settings page, where the permission can be granted by hand.
 */
class PermissionSettingListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    PermissionSettingListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionRequesting = false;
        // The package URI names this app, so the settings page opens on its own entry.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
