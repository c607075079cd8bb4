/*
 * Countdown listener for the blood measure screen. Each tick shows the whole seconds left in two
 * rate texts. When the countdown finishes it swaps which text views are visible. If the device is
 * still in state 1004, it also stops the measure and clears the curve.
 */
package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.login.CountdownListener;

/**
 * 测量的倒计时统计事件
 */
class MeasureProgressCallback implements CountdownListener {
    final BloodMeasureActivity activity;
    final String deviceType;

    MeasureProgressCallback(BloodMeasureActivity activity, String deviceType) {
        this.activity = activity;
        this.deviceType = deviceType;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 9999 ms left shows 9, and 999 ms shows 0.
        activity.textRate_B.setText(String.valueOf((millisUntilFinished / 1000)));
        activity.textRate_C.setText(String.valueOf((millisUntilFinished / 1000)));
    }

    @Override
    public void onFinished() {
        activity.textRate_B.clearAnimation();
        activity.textRate_B.invalidate();
        if ("KS-BP2A".equalsIgnoreCase(deviceType)) {
            activity.textRate_C.setVisibility(View.INVISIBLE);
            activity.textRate_A.setVisibility(View.VISIBLE);
        } else {
            activity.textRate_B.setVisibility(View.GONE);
            activity.startMeasureHintText.setVisibility(View.VISIBLE);
        }

        if (activity.mBpDevice.getState() == 1004) {
            activity.mBpDevice.stopMeasure();
            activity.bpaCurveView.clearPoints();
        }
    }
}
