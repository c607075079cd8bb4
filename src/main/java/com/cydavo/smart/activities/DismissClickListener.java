/*
 * Closes the blood measure activity's popup menu on click. Nothing else changes.
 */
package com.cydavo.smart.activities;

import android.view.View;

/**
 * 提示对话框的点击行为
 */
class DismissClickListener implements View.OnClickListener {
    final BloodMeasureActivity activity;

    DismissClickListener(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
    }
}
