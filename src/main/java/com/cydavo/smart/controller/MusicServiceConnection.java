package com.cydavo.smart.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cydavo.smart.services.MusicBinder;

class MusicServiceConnection implements ServiceConnection {

    final MusicPlayerController controller;

    MusicServiceConnection(MusicPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        controller.musicBinder = (MusicBinder) service;
        if (controller.device != null){
            // The playlist comes from the registry entry for code 5 and is set only when a device
            // is already bound.
            controller.musicBinder.setPlaylist(controller.bleManager.getRegistry().getByCode(5));
        }
        if (controller.musicBinder != null && controller.device != null) {
            if (controller.device.getStatus().isReady()) {
                if(controller.device.getMusicControl().getCurrentTrack().getIndex() == -1){
                }
            }else{
                controller.musicBinder.isPlaying();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing device too makes the controller's playback methods no-ops until a device is set
        // again.
        controller.musicBinder = null;
        controller.device = null;
    }
}
