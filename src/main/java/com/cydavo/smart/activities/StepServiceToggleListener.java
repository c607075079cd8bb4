/*
 * Applies the step-counting switch. It saves the choice in app settings, then stops the step
 * service when turned off or shows a toast when turned on, and sends a local broadcast in both
 * cases.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CompoundButton;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.services.StepService;
import com.cydavo.smart.utils.AppUtils;
import com.cydavo.ttutil.ToastUtils;

/**
 * The type Step service toggle listener.
 */
class StepServiceToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The Activity.
     */
    final DailyStepsActivity activity;

    /**
     * Instantiates a new Step service toggle listener.
     *
     * @param activity the activity
     */
    StepServiceToggleListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.getInstance().setStepAllowed(isChecked);
        if (!isChecked) {
            // Turning the switch off calls both cancelService and stopService for StepService,
            // while turning it on does not start the service here.
            AppUtils.cancelService(activity, StepService.class, "com.cydavo.service.StepService");
            activity.stopService(new Intent(activity, StepService.class));
        } else {
            ToastUtils.show(R.string.step_service_enabled);
        }
        // The broadcast is sent for both states, and only after setStepAllowed, so the stored
        // value is already updated when it goes out.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.cydavo.koogeek.step.service"));

    }
}
