package com.cydavo.smart.activities;

import com.tc.library.OnProgressChangeListener;

/**
 * Seeking on MusicPlayerActivity's progress bar: the player continues from the chosen position
 * (MusicBinder.setMode stores it as the play position and plays).
 */
class ProgressChangeListener implements OnProgressChangeListener {

    final MusicPlayerActivity activity;

    ProgressChangeListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int selectProgress) {
        if (activity.musicPlayer != null) {
            activity.musicPlayer.setMode(selectProgress);
            activity.updatePlayState(true, true, true);
        }
    }
}
