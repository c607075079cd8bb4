package com.cydavo.smart.activities;

import android.text.TextUtils;

/**
 * Moves the BP2 flow on to adding a member, but only when the device is linked and its settings
 * are enabled with a non-empty name; in every other case it does nothing.
 */
class BindWifiBloodBP2DeviceRunnable implements Runnable {

    final BindWifiForBloodBP2DeviceActivity activity;

    BindWifiBloodBP2DeviceRunnable(BindWifiForBloodBP2DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.linked
                && activity.bleController.getSettings().isEnabled()
                && !TextUtils.isEmpty(activity.bleController.getSettings().getName())) {
            activity.onAddMember();
        }
    }
}
