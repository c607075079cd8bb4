/*
 * Hands the number picker's new hour to AddReminderActivity's alarm object; nothing is checked or
 * saved here.
 */
package com.cydavo.smart.activities;

import com.shawnlin.numberpicker.NumberPicker;

/**
 * Copies each picked hour straight into the activity's alarm.
 */
class HourChangeListener implements NumberPicker.OnValueChangeListener {
    final AddReminderActivity activity;

    HourChangeListener(AddReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // oldVal is ignored, so only the latest pick counts.
        activity.alarm.setHour(newVal);
    }
}
