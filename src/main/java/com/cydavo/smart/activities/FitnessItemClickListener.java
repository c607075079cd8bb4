/*
 * Click handler built with a fixed action code, which decides what opens for the current fit
 * device. Each screen receives the MAC from fitControl's settings.
 */
package com.cydavo.smart.activities;

import android.Manifest;
import android.view.View;

/**
 * The type Fitness item click listener.
 */
class FitnessItemClickListener implements View.OnClickListener {

    /**
     * The Activity.
     */
    final FitnessActivity activity;
    /**
     * The Action.
     */
    final int action;

    /**
     * Instantiates a new Fitness item click listener.
     *
     * @param activity the activity
     * @param action   the action
     */
    FitnessItemClickListener(FitnessActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Action 1 asks for the audio recording and storage write permissions first, and starts
        // the music player only when requestPermissionsIfNeeded returns true; otherwise this click
        // opens nothing.
        if (action == 1) {
            final String[] permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (activity.requestPermissionsIfNeeded(permissions, activity.requestPermissionCode)) {
                MusicPlayerActivity.start(activity.getContext(), activity.fitControl.getSettings().getMac());
            }
        } else if (action == 0) {
            // Actions 0, 2 and 3 start SportActivity with third argument 1, 0 and 2 respectively,
            // and any other code does nothing.
            SportActivity.start(activity.getContext(), activity.fitControl.getSettings().getMac(), 1);
        } else if (action == 2) {
            SportActivity.start(activity.getContext(), activity.fitControl.getSettings().getMac(), 0);
        } else if (action == 3) {
            SportActivity.start(activity.getContext(), activity.fitControl.getSettings().getMac(), 2);
        }
    }
}
