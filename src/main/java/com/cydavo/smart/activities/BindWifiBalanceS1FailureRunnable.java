package com.cydavo.smart.activities;

import com.cydavo.smart.R;
import com.cydavo.umeng.Analytics;

/**
 * Runs when S1 Wi-Fi setup fails: it records a failure event and shows the configure-fail retry
 * dialog with action 0, which is the same call the timeout timer makes.
 */
class BindWifiBalanceS1FailureRunnable implements Runnable {

    final BindWifiForBalanceS1Activity activity;

    BindWifiBalanceS1FailureRunnable(BindWifiForBalanceS1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.onEvent(activity.getContext(), "configure_wifi_failure");
        activity.showRetryDialog(activity.getResString(R.string.configure_fail), 0);
    }
}
