/*
 * Handles the not-now button of a non-forced update dialog. If the ignore box is ticked, the
 * version code is stored as ignored, so later UpdateCheckCallback runs skip that version. The
 * dialog then closes and onLater is reported.
 */
package com.cydavo.online;

import android.content.Context;
import android.view.View;

import com.cydavo.online.entity.UpdateVersionEntityRes;

class IgnoreClickListener implements View.OnClickListener {
    final UpdateDialog dialog;
    final Context context;
    final UpdateVersionEntityRes updateInfo;
    final UpdateDialogCallback callback;

    IgnoreClickListener(UpdateDialog dialog, Context context, UpdateVersionEntityRes updateInfo, UpdateDialogCallback callback) {
        this.dialog = dialog;
        this.context = context;
        this.updateInfo = updateInfo;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The box is read at tap time, so toggling it before tapping decides the outcome.
        if (dialog.ignoreCheckBox.isChecked()) {
            UpdateAgent.ignoreVersion(context, updateInfo.getCode());
        }
        dialog.dismiss();
        if (null != callback) {
            callback.onLater();
        }
    }
}
