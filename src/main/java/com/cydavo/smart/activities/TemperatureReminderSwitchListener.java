package com.cydavo.smart.activities;

import android.widget.CompoundButton;

import com.cydavo.smart.app.SmartApplication;
import com.cydavo.ttutil.PrefsUtils;

/**
 * Turns the fever alarm on or off ("temp"/"clarm", read when the screen opens).
 */
class TemperatureReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TemperatureReminderActivity activity;

    TemperatureReminderSwitchListener(TemperatureReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtils.put(SmartApplication.getInstance().getApplicationContext(), "temp", "clarm", isChecked);
    }
}
