package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.fragments.DeviceRenameDialog;

/**
 * Note menu item: when a device is present, it opens the rename dialog with a callback that
 * updates the alias and title, and then closes the popup. Without a device the click does nothing
 * and the popup stays open.
 */
class BloodMeasureNoteClickListener implements View.OnClickListener {

    final BloodMeasureActivity activity;

    BloodMeasureNoteClickListener(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.device != null) {
            DeviceRenameDialog dialog = DeviceRenameDialog.newInstance(activity.device);
            dialog.setListener(new BloodMeasureNoteCallback(this));
            dialog.show(activity.getFragmentManager(), "ChooseNoteNameFragment");
            activity.menuPopup.dismiss();
        }
    }
}
