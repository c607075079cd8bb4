package com.cydavo.smart.activities;

import com.cydavo.smart.R;
import com.cydavo.umeng.Analytics;

/**
 * Runs when BP2 Wi-Fi setup fails: it records a failure event and shows the configure-fail message
 * with action 0 through showPromptDialog, not the retry dialog that the other models use.
 */
class BindWifiBloodBP2FailureRunnable implements Runnable {

    final BindWifiForBloodBP2DeviceActivity activity;

    BindWifiBloodBP2FailureRunnable(BindWifiForBloodBP2DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.onEvent(activity.getContext(), "configure_wifi_failure");
        activity.showPromptDialog(activity.getResString(R.string.configure_fail), 0);
    }
}
