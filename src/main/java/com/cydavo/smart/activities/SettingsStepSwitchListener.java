/*
 * Saves the step-counting permission whenever its switch changes. Turning it off stops the step
 * service, and turning it on shows a confirmation toast. In both cases a local broadcast tells
 * step-service listeners in this process about the change.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.widget.CompoundButton;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.services.StepService;
import com.cydavo.smart.utils.AppUtils;
import com.cydavo.ttutil.ToastUtils;

class SettingsStepSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SettingsStepSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.getInstance().setStepAllowed(isChecked);
        if (!isChecked) {  // 如果状态为不允许记步，则停止计步服务。
            AppUtils.cancelService(activity, StepService.class, "com.cydavo.service.StepService");
            activity.stopService(new Intent(activity, StepService.class));
        } else {
            ToastUtils.show(R.string.step_opened_text);
        }
        // The broadcast is sent after the setting is saved, so receivers that read AppSettings see
        // the new value.
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.cydavo.koogeek.step.service"));
    }
}
