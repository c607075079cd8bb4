package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.DeviceRenameListener;

/**
 * The type Note name callback.
 */
class NoteNameCallback implements DeviceRenameListener {

    /**
     * The Parent.
     */
    final NoteNameClickListener parent;

    /**
     * Instantiates a new Note name callback.
     * @param parent the parent
     */
    NoteNameCallback(NoteNameClickListener parent) {
        this.parent = parent;
    }

    /**
     * Sets the alias on currentEntity and mirrors it in the toolbar; currentEntity must not be
     * null here.
     */
    @Override
    public void onNameChanged(String name) {
        parent.activity.currentEntity.setAlias(name);
        parent.activity.toolbar.setTitle(name);
    }
}
