package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.fragments.DeviceRenameDialog;

/**
 * The type Fitness note name click listener.
 */
class FitnessNoteNameClickListener implements View.OnClickListener {

    /**
     * The Activity.
     */
    final FitnessActivity activity;

    /**
     * Instantiates a new Fitness note name click listener.
     * @param activity the activity
     */
    FitnessNoteNameClickListener(FitnessActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the popup first, then opens the rename dialog for currentEntity. The callback applies
     * the chosen name to the entity and the toolbar.
     */
    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        DeviceRenameDialog fragment = DeviceRenameDialog.newInstance(activity.currentDevice);
        fragment.setListener(new FitnessNoteNameCallback(this));
        fragment.show(activity.getFragmentManager(), "ChooseNoteNameFragment");
    }
}
