package com.cydavo.smart.activities;

import android.view.View;

class SportToggleClickListener implements View.OnClickListener {
    final SportActivity activity;

    SportToggleClickListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While paused is set a tap shows the location permission dialog; otherwise the timer
        // stops.
        if (activity.paused) {
            activity.showLocationPermissionDialog();
        } else {
            activity.stopTimer();
        }
    }
}
