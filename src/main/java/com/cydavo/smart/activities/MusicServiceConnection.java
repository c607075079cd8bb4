package com.cydavo.smart.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cydavo.smart.services.MusicBinder;

/**
 * MusicPlayerActivity's connection to MusicService: keeps the binder, hands it the connected
 * bands and shows the player's current state.
 */
class MusicServiceConnection implements ServiceConnection {

    final MusicPlayerActivity activity;

    MusicServiceConnection(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.musicPlayer = (MusicBinder) service;
        activity.musicPlayer.setPlaylist(activity.bleManager.getRegistry().listByType(5));
        if (activity.musicPlayer.isPlaying()) {
            activity.progressBar.setMaxProgress(activity.musicPlayer.getDuration());
            activity.updatePlayState(true, true, true);
        }
    }

    /**
     * The binder is dropped; every handler checks musicPlayer before use.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.musicPlayer = null;
    }
}
