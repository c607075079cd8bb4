package com.cydavo.smart.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Turns the disc of MusicPlayerActivity: message 137 (playing) starts the rotation, 144 (stopped)
 * clears it.
 */
class UiHandler extends Handler {

    final MusicPlayerActivity activity;

    UiHandler(MusicPlayerActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 137:
                if (activity.rotateAnimation != null) {
                    activity.discImage.startAnimation(activity.rotateAnimation);
                }
                break;
            case 144:
                activity.discImage.clearAnimation();
                break;
        }
    }
}
