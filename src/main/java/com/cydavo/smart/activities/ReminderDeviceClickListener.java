/*
 * Forwards any click on its view to the device reminder activity's cancelAndFinish, without
 * checking which view was clicked.
 */
package com.cydavo.smart.activities;

import android.view.View;

class ReminderDeviceClickListener implements View.OnClickListener {
    final ReminderDeviceActivity activity;

    ReminderDeviceClickListener(ReminderDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelAndFinish();
    }
}
