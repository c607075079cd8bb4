/*
 * Receives the MusicService binder for the controller and stores it in the controller's field, so
 * the controller's play methods become active. On connect it also gives the binder a playlist when
 * a device is already set. On disconnect it clears both binder and device, so every play and
 * device action does nothing until a new binding and device arrive.
 */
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
        // The cast expects the service's onBind to return a MusicBinder; any other binder throws
        // ClassCastException here.
        controller.musicBinder = (MusicBinder) service;
        if (controller.device != null){
            // The playlist is the registry's type-5 devices and is set only when a device
            // is already bound.
            controller.musicBinder.setPlaylist(controller.bleManager.getRegistry().listByType(5));
        }
        if (controller.musicBinder != null && controller.device != null) {
            if (controller.device.getState().getRecord().getCode() != -1) {
                if(controller.device.getState().getRecord().getProgress() == -1){
                }
            }else{
                controller.musicBinder.isPlaying();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With the device cleared too, switchPlayback and stop do nothing after a disconnect until
        // setDevice or bind supplies a device again.
        controller.musicBinder = null;
        controller.device = null;
    }
}
