package com.cydavo.smart.activities;

import android.media.MediaPlayer;

class SplashVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final SplashVideoActivity activity;

    SplashVideoPreparedListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.mediaPlayer = mediaPlayer;
        // Keeps the prepared player; volume is zeroed while the sound is off.
        if (!activity.soundOn) {
            activity.mediaPlayer.setVolume(0, 0);
        }
    }
}
