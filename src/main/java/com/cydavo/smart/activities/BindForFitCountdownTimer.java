/*
 * Runs the fit bind timeout: each tick writes the whole seconds left into the title, and on expiry
 * the icon animation is cleared and the activity finishes.
 */
package com.cydavo.smart.activities;

import android.os.CountDownTimer;

class BindForFitCountdownTimer extends CountDownTimer {
    final BindForFitActivity activity;

    BindForFitCountdownTimer(BindForFitActivity activity,
                                          long millisInFuture,
                                          long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        // Only whole seconds are shown, so 1999 ms left displays as 1.
        activity.titleText.setText(String.format("%d", l / 1000));
    }

    @Override
    public void onFinish() {
        activity.iconView.clearAnimation();
        activity.finish();
    }
}
