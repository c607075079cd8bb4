/*
 * Copies the checked state of a compound button into the activity's alarm start flag on every
 * toggle, with no validation or saving here.
 */
package com.cydavo.smart.activities;

import android.widget.CompoundButton;

class AddReminderStartListener implements CompoundButton.OnCheckedChangeListener {
    final AddReminderActivity activity;

    AddReminderStartListener(AddReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.alarm.setStart(isChecked);
    }
}
