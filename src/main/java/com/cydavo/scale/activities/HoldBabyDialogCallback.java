package com.cydavo.scale.activities;

import com.cydavo.smart.fragments.ConfirmDialogCallback2;

/**
 * Back-press confirmation: confirming leaves the weighing, cancelling stays.
 */
class HoldBabyDialogCallback implements ConfirmDialogCallback2 {
    final HoldBabyWeighing activity;

    HoldBabyDialogCallback(HoldBabyWeighing activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
