/*
 * Routes three broadcast actions from the music service to MusicPlayerActivity's track title,
 * progress range and play state; any other action is ignored.
 */
package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavo.smart.services.MusicService;

/**
 * MusicService's local broadcasts on MusicPlayerActivity: a track change refreshes the title and
 * the progress range, pause and play set the play state.
 */
class PlaybackReceiver extends BroadcastReceiver {

    final MusicPlayerActivity activity;

    PlaybackReceiver(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // On a track change the title updates at once, but the bar's maximum changes only while a
        // player binder is bound.
        if ("cydavo.intent.action.PLAYER_NEXT_PRE".equals(action)) {
            activity.updateTrackInfo();
            if (activity.musicPlayer != null) {
                activity.progressBar.setMaxProgress(activity.musicPlayer.getDuration());
            }
        } else if (MusicService.PAUSE_ACTION.equals(action)) {
            // Pause turns the play state off and leaves the progress range as it was.
            activity.updatePlayState(false, false, false);
        } else if ("cydavo.intent.action.PLAYER_PLYER".equals(action)) {
            // The duration is read only when bound, yet the play state still turns on without a
            // binder.
            if (activity.musicPlayer != null) {
                activity.progressBar.setMaxProgress(activity.musicPlayer.getDuration());
            }
            activity.updatePlayState(true, true, true);
        }
    }
}
