package com.cydavo.smart.activities;

import android.text.TextUtils;

import com.cydavo.smart.R;
import com.cydavo.umeng.Analytics;

/**
 * Runs when BP2 Wi-Fi setup succeeds: it records the event and shows the success status on
 * statusView. It goes on to add a member only when the device settings are enabled and carry a
 * non-empty name.
 */
class BindWifiBloodBP2SuccessRunnable implements Runnable {

    final BindWifiForBloodBP2DeviceActivity activity;

    BindWifiBloodBP2SuccessRunnable(BindWifiForBloodBP2DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.onEvent(activity.getContext(), "configure_wifi_success");
        activity.statusView.setText(activity.getResString(R.string.wifi_success));
        if (activity.bleController.getSettings().isEnabled()
                && !TextUtils.isEmpty(activity.bleController.getSettings().getName())) {
            activity.onAddMember();
        }
    }
}
