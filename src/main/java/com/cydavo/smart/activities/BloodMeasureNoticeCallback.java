package com.cydavo.smart.activities;

import com.cydavo.smart.widget.ViewStateListener;
import com.cydavo.ttutil.PrefsUtils;

/**
 * Visibility callback for the blood notice view. Only hiding has an effect: it stores this
 * notice's message under the ignore key in the settings preferences, while show and reset do
 * nothing.
 */
class BloodMeasureNoticeCallback implements ViewStateListener {

    final BloodMeasureActivity activity;
    final String message;

    BloodMeasureNoticeCallback(BloodMeasureActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        PrefsUtils.putString(activity, "settings",
                "key_setting_blood_notice_message_is_ignore", message);
    }

    @Override
    public void onReset() {

    }
}
