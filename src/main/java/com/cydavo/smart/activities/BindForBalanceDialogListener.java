package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.ConfirmDialogCallback2;

class BindForBalanceDialogListener implements ConfirmDialogCallback2 {
    final BindForBalanceActivity activity;

    BindForBalanceDialogListener(BindForBalanceActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming leaves the screen; cancelling keeps it open.
     */
    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
