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

    /**
     * Integer division shows whole seconds rounded down: 9999 ms shows as 9. Both countdown views
     * always get the same value.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        activity.countdownText.setText(String.valueOf((millisUntilFinished / 1000)));
        activity.countdownTextAlt.setText(String.valueOf((millisUntilFinished / 1000)));
    }

    @Override
    public void onFinished() {
        activity.countdownText.clearAnimation();
        activity.countdownText.invalidate();
        // KS-BP2A uses the alternate views and hides them with INVISIBLE, so they keep their
        // layout space. Other models use GONE.
        if ("KS-BP2A".equalsIgnoreCase(deviceType)) {
            activity.countdownTextAlt.setVisibility(View.INVISIBLE);
            activity.pulseTextAlt.setVisibility(View.VISIBLE);
        } else {
            activity.countdownText.setVisibility(View.GONE);
            activity.pulseText.setVisibility(View.VISIBLE);
        }

        // If the state is still 1004 when the countdown ends, the measurement is stopped and the
        // chart is cleared.
        if (activity.bloodPressureLink.getState() == 1004) {
            activity.bloodPressureLink.stopMeasuring();
            activity.cardiographView.reset();
        }
    }
}
