package com.cydavo.smart.activities;

import com.shawnlin.numberpicker.NumberPicker;
import com.shawnlin.numberpicker.g;

/**
 * Copies each picked minute straight into the activity's alarm; the old value is ignored.
 */
class AddReminderMinuteListener implements g {
    final AddReminderActivity activity;

    AddReminderMinuteListener(AddReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(NumberPicker picker, int oldVal, int newVal) {
        activity.alarm.setMinute(newVal);
    }
}
