package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.DeviceRenameListener;

/**
 * The type Fitness note name callback.
 */
class FitnessNoteNameCallback implements DeviceRenameListener {

    /**
     * The Parent.
     */
    final FitnessNoteNameClickListener parent;


    /**
     * Instantiates a new Fitness note name callback.
     * @param parent the parent
     */
    FitnessNoteNameCallback(FitnessNoteNameClickListener parent) {
        this.parent = parent;
    }

    /**
     * Sets the alias on currentEntity and shows it in the toolbar; currentEntity must not be null
     * when this runs.
     */
    @Override
    public void onNameChanged(String name) {
        parent.activity.currentDevice.setAlias(name);
        parent.activity.toolbar.setTitle(name);
    }
}
