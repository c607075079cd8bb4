package com.cydavo.smart.activities;

import com.cydavo.smart.widget.OnTickListener;

class SportTimeChangeListener implements OnTickListener {
    final SportActivity activity;

    SportTimeChangeListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long timeUS, int ms) {
        // Records every tick's time; while paused is false each tick shows the location
        // permission dialog.
        activity.currentTime = timeUS;

        if (!activity.paused) {
            activity.showLocationPermissionDialog();
        }
    }
}
