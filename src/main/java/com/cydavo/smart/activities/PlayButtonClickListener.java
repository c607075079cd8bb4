package com.cydavo.smart.activities;

import android.view.View;

/**
 * The play bar of MusicPlayerActivity: same toggle as the play button.
 */
class PlayButtonClickListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    PlayButtonClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(activity.playPauseButton);
    }
}
