package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.DeviceRenameListener;

/**
 * Rename callback for the measure screen. It sets the new name as the device alias and the toolbar
 * title, and reaches the activity through the click listener that created it.
 */
class BloodMeasureNoteCallback implements DeviceRenameListener {

    final BloodMeasureNoteClickListener outer;

    BloodMeasureNoteCallback(BloodMeasureNoteClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onNameChanged(String name) {
        outer.activity.device.setAlias(name);
        outer.activity.toolbar.setTitle(name);
    }
}
