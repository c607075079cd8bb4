package com.cydavo.smart.activities;

import android.content.DialogInterface;

/**
 * The type Fitness dialog listener.
 */
class FitnessDialogListener implements DialogInterface.OnClickListener {

    /**
     * The Activity.
     */
    final FitnessActivity activity;

    /**
     * Instantiates a new Fitness dialog listener.
     * @param activity the activity
     */
    FitnessDialogListener(FitnessActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears dialogShown on any button; the button index is not checked.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.permissionRequesting2 = false;
    }
}
