package com.cydavo.smart.activities;

import android.text.TextUtils;

/**
 * Chooses the next BP2A step. When the device is linked and its settings are enabled with a
 * non-empty name, it opens the measure-permission dialog; in any other case it asks the holder to
 * read the model info.
 */
class BindWifiBloodBP2ADeviceRunnable implements Runnable {

    final BindWifiForBloodBP2ADeviceActivity activity;

    BindWifiBloodBP2ADeviceRunnable(BindWifiForBloodBP2ADeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.smartLinked
                && activity.bloodPressureHolder.getSettings().isEnabled()
                && !TextUtils.isEmpty(activity.bloodPressureHolder.getSettings().getName())) {
            activity.showMeasurePermissionDialog();
        } else {
            activity.bloodPressureHolder.readModelInfo();
        }
    }
}
