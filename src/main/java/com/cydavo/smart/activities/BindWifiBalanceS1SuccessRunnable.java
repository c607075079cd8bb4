package com.cydavo.smart.activities;

import com.cydavo.smart.R;
import com.cydavo.umeng.Analytics;

/**
 * Runs when S1 Wi-Fi setup succeeds: it records the event, shows the Wi-Fi success status and
 * opens the measure-permission dialog. Unlike the connect-success step, it leaves the timeout
 * timer alone.
 */
class BindWifiBalanceS1SuccessRunnable implements Runnable {

    final BindWifiForBalanceS1Activity activity;

    BindWifiBalanceS1SuccessRunnable(BindWifiForBalanceS1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.onEvent(activity.getContext(), "configure_wifi_success");
        activity.statusText.setText(activity.getResString(R.string.wifi_success));
        activity.showMeasurePermissionDialog();
    }
}
