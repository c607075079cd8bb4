/*
 * Handles the delete confirmation dialog of TemperatureDetailFragment. Confirming dismisses the
 * dialog and calls the fragment's shareSelected, which uploads the selected record; cancelling
 * does nothing.
 */
package com.cydavo.smart.fragments;

class DeleteConfirmListener implements TwoButtonDialogCallback{
    final TemperatureDetailFragment fragment;
    final TwoButtonDialogFragment dialog;

    DeleteConfirmListener(TemperatureDetailFragment fragment, TwoButtonDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        this.fragment.shareSelected();
    }

    @Override
    public void onCancel() {
    }
}
