/*
 * Links the delete confirmation to BloodPressureFragment. Confirming must dismiss the dialog here,
 * because TwoButtonDialogFragment's OK button does not, and then it starts the upload.
 */
package com.cydavo.smart.fragments;

class ConfirmDialogListener implements TwoButtonDialogCallback {

    final BloodPressureFragment fragment;
    final TwoButtonDialogFragment dialog;

    ConfirmDialogListener(BloodPressureFragment fragment, TwoButtonDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        fragment.uploadSelected();
    }

    @Override
    public void onCancel() {

    }
}
