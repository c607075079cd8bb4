/*
 * Copies each minute picked on the number picker straight into the activity's alarm, so the alarm
 * always holds the picker's latest minute value.
 */
package com.cydavo.smart.activities;

import com.shawnlin.numberpicker.NumberPicker;

class AddReminderMinuteListener implements NumberPicker.OnValueChangeListener {
    final AddReminderActivity activity;

    AddReminderMinuteListener(AddReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.alarm.setMinute(newVal);
    }
}
