/*
 * Closes the balance bind screen when the two-button dialog is confirmed; onCancel does nothing,
 * so the screen stays open.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.TwoButtonDialogCallback;

class BindForBalanceDialogListener implements TwoButtonDialogCallback {
    final BindForBalanceActivity activity;

    BindForBalanceDialogListener(BindForBalanceActivity activity) {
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
