package com.cydavo.scale.activities;

import com.cydavo.smart.fragments.TwoButtonDialogCallback;

/**
 * Back-press confirmation: confirming leaves the weighing, cancelling stays.
 */
class HoldBabyDialogCallback implements TwoButtonDialogCallback {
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
