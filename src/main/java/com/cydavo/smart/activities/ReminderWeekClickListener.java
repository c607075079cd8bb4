/*
 * Forwards any click on its view to the weekday reminder activity's cancelAndFinish, without
 * checking which view was clicked.
 */
package com.cydavo.smart.activities;

import android.view.View;

class ReminderWeekClickListener implements View.OnClickListener {
    final ReminderWeekActivity activity;

    ReminderWeekClickListener(ReminderWeekActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelAndFinish();
    }
}
