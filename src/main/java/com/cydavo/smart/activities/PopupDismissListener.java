/*
 * Dismiss listener for the daily steps popup. Its onDismiss is empty, so closing the popup
 * triggers nothing.
 */
package com.cydavo.smart.activities;

import android.widget.PopupWindow;

/**
 * 列表消失的监听
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DailyStepsActivity activity;

    PopupDismissListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
