/*
 * Callback run after a progress dialog has been dismissed.
 */
package com.cydavo.smart.fragments;

public interface DismissListener {
    void onDismiss();
}
