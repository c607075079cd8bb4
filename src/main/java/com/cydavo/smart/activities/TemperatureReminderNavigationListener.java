package com.cydavo.smart.activities;

import android.view.View;

/**
 * The toolbar's back arrow goes through onBackPressed, which saves a valid threshold first.
 */
class TemperatureReminderNavigationListener implements View.OnClickListener {
    final TemperatureReminderActivity activity;

    TemperatureReminderNavigationListener(TemperatureReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
