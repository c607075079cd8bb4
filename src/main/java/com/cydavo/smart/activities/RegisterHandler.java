/*
 * Drives the registration screen's resend-code button from countdown messages. It holds the
 * activity through a weak reference so that queued messages do not keep a finished activity alive.
 */
package com.cydavo.smart.activities;

import android.os.Handler;
import android.os.Message;

import com.cydavo.smart.R;
import com.cydavo.ttutil.ToastUtils;

import java.lang.ref.WeakReference;

class RegisterHandler extends Handler {
    private WeakReference<RegisterActivity> activityRef;
    public RegisterHandler(RegisterActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        RegisterActivity activity = activityRef.get();
        // Code -9 shows the remaining seconds; countdownSeconds 42 gives the resend label followed
        // by "(42)". Code -8 restores the label, re-enables the button and resets the counter to
        // 60.
        if (msg.what == -9 && activity != null) {
            activity.sendCodeButton.setText(activity.getStringRes(R.string.register_resend_code) + "(" + activity.countdownSeconds + ")");
        } else if (msg.what == -8 && activity != null) {
            activity.sendCodeButton.setText(activity.getStringRes(R.string.register_resend_with_code));
            activity.sendCodeButton.setClickable(true);
            activity.countdownSeconds = 60;
        } else if (msg.what == -10) {
            // Code -10 toasts msg.obj, so the sender must attach a non-null object.
            ToastUtils.show(msg.obj.toString());
        }
    }
}
