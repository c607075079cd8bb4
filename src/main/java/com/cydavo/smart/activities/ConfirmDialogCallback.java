package com.cydavo.smart.activities;

import com.cydavo.smart.widget.ViewStateListener;
import com.cydavo.ttutil.PrefsUtils;

/**
 * The type Confirm dialog callback.
 */
class ConfirmDialogCallback implements ViewStateListener {

    /**
     * The Activity.
     */
    final FitnessActivity activity;
    /**
     * The Message.
     */
    final String message;

    /**
     * Instantiates a new Confirm dialog callback.
     *
     * @param activity the activity
     * @param message  the message
     */
    ConfirmDialogCallback(FitnessActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onShow() {
        //no op
    }

    /**
     * Hiding saves this message under the ignore key in "settings"; each hide overwrites the
     * previous message. Show and reset do nothing.
     */
    @Override
    public void onHide() {
        PrefsUtils.putString(activity, "settings", "key_setting_fit_notice_message_is_ignore", message);
    }

    @Override
    public void onReset() {
        //no op
    }
}
