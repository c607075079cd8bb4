package com.cydavo.smart.activities;

import android.content.DialogInterface;

/**
 * Declining to open the settings closes the dialog; the permission may be asked for again.
 */
class PermissionCancelListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    PermissionCancelListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionRequesting = false;
        dialog.dismiss();
    }
}
