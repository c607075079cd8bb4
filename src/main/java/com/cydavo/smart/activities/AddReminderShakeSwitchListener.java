/*
 * Copies a switch's checked state into the activity's alarm shake flag on every toggle, so the
 * alarm object always holds the switch's current value.
 */
package com.cydavo.smart.activities;

import android.widget.CompoundButton;

class AddReminderShakeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AddReminderActivity activity;

    AddReminderShakeSwitchListener(AddReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.alarm.setShake(isChecked);
    }
}
