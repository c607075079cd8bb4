/*
 * Restarts the splash video when it finishes. It drops the stored player reference and removes any
 * pending vibrate callback before scheduling a new one, then reloads the bundled splash_video raw
 * resource and starts playback again, so the video loops.
 */
package com.cydavo.smart.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.cydavo.smart.R;

class SplashVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final SplashVideoActivity activity;

    SplashVideoCompletionListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.e(SplashVideoActivity.TAG, "onCompletion: ");
        activity.mediaPlayer = null;
        activity.vibrateHandler.removeCallbacks(activity.vibrateRunnable);
        activity.scheduleVibrate();
        activity.videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.splash_video));
        activity.videoView.start();
    }
}
