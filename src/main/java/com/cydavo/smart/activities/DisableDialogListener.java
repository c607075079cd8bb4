package com.cydavo.smart.activities;

import android.content.DialogInterface;

/**
 * The type Disable dialog listener.
 */
class DisableDialogListener implements DialogInterface.OnClickListener {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Disable dialog listener.
     * @param activity the activity
     */
    DisableDialogListener(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears resumeSkipped whichever dialog button was pressed; the button index is not checked.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.resumeSkipped = false;
    }
}
