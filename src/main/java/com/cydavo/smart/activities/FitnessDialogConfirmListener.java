package com.cydavo.smart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Confirm button of FitnessActivity's permission dialog: ends the pending request and opens this
 * app's system settings so the permission can be granted by hand.
 */
class FitnessDialogConfirmListener implements DialogInterface.OnClickListener {

    final FitnessActivity activity;

    FitnessDialogConfirmListener(FitnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionRequesting2 = false;
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settings.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(settings);
    }
}
