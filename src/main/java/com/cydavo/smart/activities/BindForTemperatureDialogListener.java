package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.ConfirmDialogCallback2;

/**
 * Reaches the activity through the click listener that created this callback.
 */
class BindForTemperatureDialogListener implements ConfirmDialogCallback2 {
    final BindForTemperatureClickListener clickListener;

    BindForTemperatureDialogListener(BindForTemperatureClickListener clickListener) {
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
