/*
 * Called by SingleButtonDialogFragment after its button has dismissed the dialog.
 */
package com.cydavo.smart.fragments;

public interface SingleButtonCallback {

    void onConfirm();

}
