/*
 * Consumes the back key on the sync dialog by returning true for it, so back cannot close the
 * dialog. Other keys return false and get normal handling.
 */
package com.cydavo.smart.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SyncDataKeyListener implements DialogInterface.OnKeyListener {

    final SyncDataActivity activity;

    SyncDataKeyListener(SyncDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
