/*
 * Opens the reminder editor for a new alarm, passing no alarm and the fixed value 11111 where
 * ReminderItemClickListener passes a list position.
 */
package com.cydavo.smart.activities;

import android.view.View;

class ReminderAddClickListener implements View.OnClickListener {
    final ReminderActivity activity;

    ReminderAddClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openEditor(null, 11111);
    }
}
