/*
 * Callbacks for the confirm, cancel and back-key actions of a confirmation dialog.
 */
package com.cydavo.smart.fragments;

public interface ConfirmListener {
    void onConfirm();
    void onCancel();
    void onBack();
}
