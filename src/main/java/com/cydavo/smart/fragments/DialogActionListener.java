/*
 * Callback for a SomaticDataFragment two-button dialog: confirm closes the dialog and then asks
 * the fragment to share the current data, while cancel does nothing.
 */
package com.cydavo.smart.fragments;

class DialogActionListener implements TwoButtonDialogCallback {
    final SomaticDataFragment fragment;
    final TwoButtonDialogFragment dialogFragment;
    DialogActionListener(SomaticDataFragment somaticDataFragment,TwoButtonDialogFragment twoButtonDialogFragment) {
        fragment = somaticDataFragment;
        this.dialogFragment = twoButtonDialogFragment;
    }
    @Override
    public void onConfirm() {
        dialogFragment.dismiss();
        fragment.shareCurrent();
    }

    @Override
    public void onCancel() {

    }
}
