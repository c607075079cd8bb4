/*
 * Counts down while balance-device binding waits, showing whole seconds left in the status view;
 * on expiry it shows a device error toast and closes the screen.
 */
package com.cydavo.smart.activities;

import android.os.CountDownTimer;

import com.cydavo.smart.R;
import com.cydavo.ttutil.ToastUtils;

class BindForBalanceCountdownTimer extends CountDownTimer {
    final BindForBalanceActivity activity;

    BindForBalanceCountdownTimer(BindForBalanceActivity activity,
                                                  long millisInFuture,
                                                  long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        // Integer division truncates, so 4999 ms left shows as 4.
        activity.statusView.setText(String.format("%d", l / 1000));
    }

    @Override
    public void onFinish() {
        // The timer can fire after the activity is destroyed, so the toast and finish are skipped
        // in that case.
        if (!activity.isDestroyed()) {
            ToastUtils.show(activity.getResString(R.string.device_mac_error));
            activity.finish();
        }
    }
}
