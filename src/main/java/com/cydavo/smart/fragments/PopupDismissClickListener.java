/*
 * Closes the export dialog's picker popup when its content view is tapped; showPopup attaches it.
 */
package com.cydavo.smart.fragments;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final ExportDateDialog dialog;

    PopupDismissClickListener(ExportDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissPopup();
    }
}
