package com.cydavo.smart.activities;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the firmware update screen: runs its delayed checks and brings scan
 * results (what 1, obj the device) onto the main thread; what 2 ends a scan that found nothing.
 */
class RetryHandler extends Handler {
    private final WeakReference<OTAActivity> activityRef;

    RetryHandler(OTAActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        OTAActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == 1) {
            activity.onDeviceFound((BluetoothDevice) msg.obj);
        } else if (msg.what == 2) {
            activity.onScanTimeout();
        }
    }
}
