package com.cydavo.smart.activities;

import com.cydavo.smart.R;
import com.cydavo.umeng.Analytics;

/**
 * Runs when BP2A Wi-Fi setup fails: it records a failure event and shows the configure-fail retry
 * dialog with action 0.
 */
class BindWifiBloodBP2AFailureRunnable implements Runnable {

    final BindWifiForBloodBP2ADeviceActivity activity;

    BindWifiBloodBP2AFailureRunnable(BindWifiForBloodBP2ADeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.onEvent(activity.getContext(), "configure_wifi_failure");
        activity.showRetryDialog(activity.getResString(R.string.configure_fail), 0);
    }
}
