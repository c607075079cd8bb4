/*
 * Update-button handler for a non-forced dialog. It starts the download, which opens Google Play
 * when its services are available and otherwise queues the APK, then closes the dialog and reports
 * onUpdate.
 */
package com.cydavo.online;

import android.content.Context;
import android.view.View;

import com.cydavo.online.entity.UpdateVersionEntityRes;

class UpdateClickListener implements View.OnClickListener {
    final UpdateDialog dialog;
    final Context context;
    final UpdateVersionEntityRes updateInfo;
    final UpdateDialogCallback callback;

    UpdateClickListener(UpdateDialog dialog, Context context, UpdateVersionEntityRes updateInfo, UpdateDialogCallback callback) {
        this.dialog = dialog;
        this.context = context;
        this.updateInfo = updateInfo;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        UpdateUtils.downloadApk(context, updateInfo.getUrl(), updateInfo.getApkName());
        // Dismissing runs even when downloadApk rejected its input, so the dialog never stays open
        // after a tap.
        dialog.dismiss();
        if (null != callback) {
            callback.onUpdate();
        }
    }
}
