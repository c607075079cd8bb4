/*
 * Closes the update dialog without recording an ignore, then reports onLater. UpdateDialog puts it
 * on the not-now button when an update is forced.
 */
package com.cydavo.online;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final UpdateDialog dialog;
    final UpdateDialogCallback callback;

    DismissClickListener(UpdateDialog dialog, UpdateDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (null != callback) {
            callback.onLater();
        }
    }
}
