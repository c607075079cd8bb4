/*
 * Dismiss listener set on the export dialog's picker popup in showPopup; it takes no action when
 * the popup closes.
 */
package com.cydavo.smart.fragments;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final ExportDateDialog dialog;

    PopupDismissListener(ExportDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {

    }
}
