package com.cydavo.smart.activities;

import com.cydavo.smart.R;
import com.cydavo.umeng.Analytics;

/**
 * Runs on a successful connection during S1 setup. It records the event, cancels the timeout timer
 * so that its failure dialog cannot fire, shows the preparing status and moves on to location
 * settings.
 */
class BindWifiBalanceS1ConnectSuccessRunnable implements Runnable {

    final BindWifiForBalanceS1Activity activity;

    BindWifiBalanceS1ConnectSuccessRunnable(BindWifiForBalanceS1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.onEvent(activity.getContext(), "configure_wifi_connect_success");
        activity.countDownTimer.cancel();
        activity.statusText.setText(activity.getResString(R.string.preparing));
        activity.openLocationSettings();
    }
}
