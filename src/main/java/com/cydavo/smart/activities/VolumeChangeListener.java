package com.cydavo.smart.activities;

import com.tc.library.OnProgressChangeListener;

/**
 * Shows the volume bar's value (0 to 100) as the volume icon and percentage.
 */
class VolumeChangeListener implements OnProgressChangeListener {

    final MusicPlayerActivity activity;

    VolumeChangeListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int selectProgress) {
        activity.updateVolume(selectProgress);
    }
}
