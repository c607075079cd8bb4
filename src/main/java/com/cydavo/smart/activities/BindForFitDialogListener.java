/*
 * Finishes the fit bind activity when the leave-bind dialog is confirmed; onCancel leaves the
 * screen open.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.TwoButtonDialogCallback;

class BindForFitDialogListener implements TwoButtonDialogCallback {
    final BindForFitClickListener clickListener;

    BindForFitDialogListener(BindForFitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.activity.finish();

    }

    @Override
    public void onCancel() {
    }
}
