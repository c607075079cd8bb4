/*
 * Bridges a two-button dialog to the blood-pressure fragment: confirm dismisses the dialog and
 * then uploads the selected entry, and cancel does nothing.
 */
package com.cydavo.smart.fragments;

class ConfirmCallbackAdapter implements TwoButtonDialogCallback {
    final BloodPressureFragment2 fragment;
    final TwoButtonDialogFragment dialog;

    ConfirmCallbackAdapter(final BloodPressureFragment2 fragment, final TwoButtonDialogFragment dialog) {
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
