/*
 * Turns the controller's local broadcasts into UI updates. The next/previous action refreshes the
 * now-playing text, and the pause and play actions report false and true to the callback. Only
 * actions in the filter built by registerReceiver arrive here.
 */
package com.cydavo.smart.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavo.smart.services.MusicService;

class PlayerActionReceiver extends BroadcastReceiver{
    final MusicPlayerController controller;

    PlayerActionReceiver(MusicPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Actions are compared as plain strings, so each one must match exactly the action used in
        // registerReceiver's filter and by the sender.
        String action = intent.getAction();

        if ("cydavo.intent.action.PLAYER_NEXT_PRE".equals(action)){
            controller.updateNowPlaying();
        } else if (MusicService.PAUSE_ACTION.equals(action)){
            // The callback may be null before setCallback or after release, so each state report
            // checks it.
            if(controller.callback != null){
                controller.callback.onPlayStateChanged(false);
            }
        } else if("cydavo.intent.action.PLAYER_PLYER".equals(action)){
            if(controller.callback != null){
                controller.callback.onPlayStateChanged(true);
            }
        } else if (MusicService.UPDATE_VISUALIZER_ACTION.equals(action)) {

        }
    }
}
