/*
 * Handles cancel on the permission-denied dialog the same way as the GPS prompt's cancel. The
 * pending flag and both permission flags are cleared, which stops this activity's prompts, and the
 * refusal is logged under its own event name.
 */
package com.cydavo.smart.base.act;

import android.content.DialogInterface;

import com.cydavo.smart.app.SmartApplication;
import com.cydavo.umeng.Analytics;

class MeasureDenyListener implements DialogInterface.OnClickListener {
    final BluetoothActivity activity;

    MeasureDenyListener(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionRequesting = false;
        activity.permissionsAllowed = false;
        SmartApplication.bluetoothPromptAllowed = false;
        Analytics.onEvent(activity, "permission_measure_no");
    }
}
