/*
 * Answers the delete confirmation: confirming deletes the item at the position held by the
 * originating ConfirmClickListener and then closes the dialog, while cancelling only closes it.
 */
package com.cydavo.smart.fragments;

class ConfirmDialogCallback implements TwoButtonDialogCallback {

    final ConfirmClickListener confirmClickListener;
    final TwoButtonDialogFragment dialog;

    ConfirmDialogCallback(ConfirmClickListener confirmClickListener, TwoButtonDialogFragment dialog) {
        this.confirmClickListener = confirmClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        confirmClickListener.fragment.deleteItem(confirmClickListener.position);
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
