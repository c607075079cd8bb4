/*
 * Finishes the activity held by the originating click listener when the leave-bind dialog is
 * confirmed; onCancel does nothing, so the screen stays open.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.TwoButtonDialogCallback;

class BindForBloodPressureDialogListener implements TwoButtonDialogCallback {
    final BindForBloodPressureClickListener clickListener;

    BindForBloodPressureDialogListener(BindForBloodPressureClickListener clickListener) {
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
