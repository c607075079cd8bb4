/*
 * On confirm, submits the steps goal, turns step counting on in app settings, sends the
 * step-service action as a local broadcast and dismisses the dialog. Cancel only dismisses. The
 * setting is saved before the broadcast so receivers see step counting as allowed.
 */
package com.cydavo.smart.activities;

import android.content.Intent;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.fragments.TwoButtonDialogCallback;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;

class StepsGoalConfirmListener implements TwoButtonDialogCallback {
    final StepsGoalActivity activity;
    final TwoButtonDialogFragment dialog;

    StepsGoalConfirmListener(StepsGoalActivity activity, TwoButtonDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        activity.submitGoal();
        AppSettings.getInstance().setStepAllowed(true);
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.cydavo.koogeek.step.service"));
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
