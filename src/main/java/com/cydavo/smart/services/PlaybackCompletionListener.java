/*
 * When a track finishes while the service is marked playing, it advances to the next track and
 * broadcasts the next/previous action. Otherwise completion is ignored.
 */
package com.cydavo.smart.services;

import android.media.MediaPlayer;

/**
 * Playback next listener
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final MusicService service;

    PlaybackCompletionListener(MusicService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (service.playing) {
            service.next();
            service.sendMusicControlBroadcast("cydavo.intent.action.PLAYER_NEXT_PRE");
        }
    }
}
