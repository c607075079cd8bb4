/*
 * Confirm and cancel handler for the delete dialog of one record list row; cancel does nothing.
 */
package com.cydavo.smart.fragments;

class DeleteConfirmCallback implements TwoButtonDialogCallback {

    final BaseRecordListFragment fragment;
    final TwoButtonDialogFragment dialog;
    final int position;

    DeleteConfirmCallback(BaseRecordListFragment fragment, TwoButtonDialogFragment dialog, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        fragment.showProgress();
        int recordType = fragment.getRecordType();
        String uuid = fragment.getItemUuid(position);
        // Marks the action as a delete, so showError3 skips the sync and the broadcast.
        fragment.skipSync = true;
        // The request carries the record type and the row uuid; the row leaves the list when
        // showError3 gets code 1.
        fragment.operator.loadData(recordType, uuid);
    }

    @Override
    public void onCancel() {

    }

}
