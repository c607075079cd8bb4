/*
 * After an alarm is deleted, reloads the alarm list. When the list is null or has no entries, it
 * resets the activity's empty-state text view.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.activities.adapter.OnAlarmDeleteListener;

import java.util.List;

class ReminderEmptyListener implements OnAlarmDeleteListener {
    final ReminderActivity activity;

    ReminderEmptyListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlarmDeleted() {
        List list = activity.loadAlarms();
        if (list == null || list.size() <= 0) {
            activity.emptyText.setText("");
        }
    }
}
