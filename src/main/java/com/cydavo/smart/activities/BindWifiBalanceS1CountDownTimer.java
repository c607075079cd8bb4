package com.cydavo.smart.activities;

import android.os.CountDownTimer;

import com.cydavo.smart.R;

/**
 * Timeout for the S1 Wi-Fi setup. Ticks are ignored; when the timer expires, it shows the
 * configure-fail retry dialog with action 0.
 */
class BindWifiBalanceS1CountDownTimer extends CountDownTimer {

    final BindWifiForBalanceS1Activity activity;

    BindWifiBalanceS1CountDownTimer(BindWifiForBalanceS1Activity activity, long millisInFuture,
                                    long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The timer can outlive its activity, so an expiry after the activity is destroyed does
        // nothing.
        if (activity.isDestroyed())
            return;
        activity.showRetryDialog(activity.getResString(R.string.configure_fail), 0);
    }
}
