package com.cydavo.smart.activities;

import android.text.TextUtils;

import com.cydavo.smart.R;
import com.cydavo.umeng.Analytics;

/**
 * Runs when BP2A Wi-Fi setup succeeds: it records a success event and shows the Wi-Fi success
 * status.
 */
class BindWifiBloodBP2ASuccessRunnable implements Runnable {

    final BindWifiForBloodBP2ADeviceActivity activity;

    BindWifiBloodBP2ASuccessRunnable(BindWifiForBloodBP2ADeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.onEvent(activity.getContext(), "configure_wifi_success");
        activity.statusText.setText(activity.getResString(R.string.wifi_success));
        // The measure-permission dialog opens only when the device settings are enabled and carry
        // a non-empty name; otherwise the screen stays on the success status.
        if (activity.bloodPressureHolder.getSettings().isEnabled()
                && !TextUtils.isEmpty(activity.bloodPressureHolder.getSettings().getName())) {
            activity.showMeasurePermissionDialog();
        }
    }
}
