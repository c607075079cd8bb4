/*
 * Handles the two buttons of a prompt to bind a balance. Confirm opens
 * BindSelectForBalanceActivity, passing the weighing screen's device entity as the "device_entity"
 * extra, and then closes the dialog. Cancel only closes it.
 */
package com.cydavo.scale.activities;

import android.content.Intent;

import com.cydavo.smart.activities.BindSelectForBalanceActivity;
import com.cydavo.smart.fragments.TwoButtonDialogCallback;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;

class BindBalancePromptListener implements TwoButtonDialogCallback {
    final WeighingActivity weighingActivity;
    final TwoButtonDialogFragment dialog;

    BindBalancePromptListener(WeighingActivity weighingActivity, TwoButtonDialogFragment dialog) {
        this.weighingActivity = weighingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(weighingActivity, BindSelectForBalanceActivity.class);
        intent.putExtra("device_entity", weighingActivity.deviceEntity);
        weighingActivity.startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
