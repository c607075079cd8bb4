package com.cydavo.smart.activities;

import android.content.DialogInterface;

/**
 * Cancel button of FitActivity's permission dialog: only closes the dialog.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

    final FitActivity activity;

    DialogCancelListener(FitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
