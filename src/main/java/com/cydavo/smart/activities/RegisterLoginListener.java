package com.cydavo.smart.activities;

import android.os.Message;

import com.cydavo.smart.login.SmsCallback;

/**
 * Messages from the SMS code service arrive off the main thread; they go to the screen's handler,
 * which shows them as a toast (what -10).
 */
class RegisterLoginListener implements SmsCallback {
    final RegisterActivity activity;

    RegisterLoginListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMessage(String content) {
        if (activity.registerHandler != null) {
            Message msg = activity.registerHandler.obtainMessage(-10, content);
            activity.registerHandler.sendMessage(msg);
        }
    }
}
