/*
 * Button callbacks for TwoButtonDialogFragment; OK does not dismiss the dialog.
 */
package com.cydavo.smart.fragments;

public interface TwoButtonDialogCallback {

    void onConfirm();

    void onCancel();
}
