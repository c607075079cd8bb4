package com.cydavo.smart.activities;

import android.text.TextUtils;

import com.cydavo.smart.controller.PlayerCallback;

/**
 * The type Fit activity callback.
 */
class FitActivityCallback implements PlayerCallback {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Fit activity callback.
     * @param activity the activity
     */
    FitActivityCallback(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * The title replaces the toolbar text only when device state is -1 and the title is not empty.
     */
    @Override
    public void showNowPlaying(String title, String artist) {
        if (activity.toolbar != null && activity.deviceState.getCode() == -1
                && !TextUtils.isEmpty(title)) {
            activity.toolbar.setTitle(title);
        }
    }

    /**
     * Only a stop is forwarded; a start of playback leaves the play status unchanged.
     */
    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        if (!isPlaying) {
            activity.updatePlayStatus(false);
        }
    }
}
