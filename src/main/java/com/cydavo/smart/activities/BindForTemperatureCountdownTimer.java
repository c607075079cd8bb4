package com.cydavo.smart.activities;

import android.os.CountDownTimer;

class BindForTemperatureCountdownTimer extends CountDownTimer {
    final BindForTemperatureActivity activity;

    BindForTemperatureCountdownTimer(BindForTemperatureActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Shows whole seconds left, truncated, so 9500 ms displays as "9".
     */
    @Override
    public void onTick(long l) {
        activity.titleText.setText(String.format("%d", l / 1000));
    }

    @Override
    public void onFinish() {
        // The icon animation is cleared before the screen finishes on timeout.
        activity.iconView.clearAnimation();
        activity.finish();
    }
}
