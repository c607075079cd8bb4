/*
 * Close handler given a RegisterActivity and the popup it belongs to; only the popup is touched.
 */
package com.cydavo.smart.activities;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup's close button.
 */
class PopupCloseListener implements View.OnClickListener {
    final RegisterActivity activity;
    final PopupWindow popupWindow;

    PopupCloseListener(RegisterActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Dismisses just this popup; the activity is left as it is.
        popupWindow.dismiss();
    }
}
