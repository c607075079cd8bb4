/*
 * Handles the server reply to a push on/off change on the settings screen. Success only hides
 * progress. An error hides progress, toasts a readable message built from the error code and text,
 * and sets both the switch and the stored "settings" preference to the enabled value this callback
 * was created with.
 */
package com.cydavo.smart.activities;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.http.error.ErrorMessages;
import com.cydavo.smart.entities.responses.InfoBaseJson;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;

class SettingsPushCallback implements ResponseListener<InfoBaseJson> {
    final SettingsActivity activity;
    final boolean enabled;

    SettingsPushCallback(SettingsActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(InfoBaseJson response) {
        activity.hideProgress();
    }

    @Override
    public void onError(int code, String msg, InfoBaseJson json) {
        activity.hideProgress();
        ToastUtils.show(ErrorMessages.getErrorMessage(activity, code, msg));
        activity.pushSwitch.setChecked(enabled);
        PrefsUtils.putBoolean(activity, "settings", "umeng_push_close", enabled);
    }
}
