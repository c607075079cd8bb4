/*
 * Applies a device found during balance binding on the thread that runs it. A device with a serial
 * id is checked and the countdown is stopped. A device without one triggers an invalid-pairing
 * toast, and the screen closes.
 */
package com.cydavo.smart.activities;

import android.text.TextUtils;
import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttutil.ToastUtils;

class BindForBalanceDeviceRunnable implements Runnable {
    final BindForBalanceActivity activity;
    final DeviceEntity entity;

    BindForBalanceDeviceRunnable(BindForBalanceActivity activity, DeviceEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(entity.getSerialId())) {
            activity.checkDevice(entity);
            // Nulling the timer after cancel marks the countdown as gone, and the guard makes a
            // repeat call harmless.
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer = null;
                activity.statusView.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.show(activity.getResString(R.string.device_pairing_invalid_error_msg));
            activity.finish();
        }
    }
}
