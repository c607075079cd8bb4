package com.cydavo.smart.activities;

import android.widget.CompoundButton;

class RingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddReminderActivity activity;

    RingCheckListener(AddReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The ring box is written straight to the alarm, like the shake box.
        activity.alarm.setRing(isChecked);
    }
}
