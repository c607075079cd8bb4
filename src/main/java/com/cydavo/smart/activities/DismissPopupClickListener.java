/*
 * Click listener that only dismisses the daily steps activity's popup menu, with no other state
 * change.
 */
package com.cydavo.smart.activities;

import android.view.View;

/**
 * 隐藏PopupWindows的点击事件
 */
class DismissPopupClickListener implements View.OnClickListener {
    final DailyStepsActivity activity;

    DismissPopupClickListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
    }
}
