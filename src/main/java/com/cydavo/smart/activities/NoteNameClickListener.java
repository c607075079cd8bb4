package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.fragments.DeviceRenameDialog;

/**
 * The type Note name click listener.
 */
class NoteNameClickListener implements View.OnClickListener {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Note name click listener.
     * @param activity the activity
     */
    NoteNameClickListener(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * The popup is closed before the rename dialog opens. The callback writes the new name back to
     * currentEntity and the toolbar.
     */
    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        DeviceRenameDialog fragment = DeviceRenameDialog.newInstance(activity.currentEntity);
        fragment.setListener(new NoteNameCallback(this));
        fragment.show(activity.getFragmentManager(), "ChooseNoteNameFragment");
    }
}
