/*
 * Sends a back-button tap to the blood measure activity's onBackPressed, so it follows the same
 * path as the system back key.
 */
package com.cydavo.smart.activities;

import android.view.View;

/**
 * 返回按钮事件
 */
class BackClickListener implements View.OnClickListener {
    final BloodMeasureActivity activity;

    BackClickListener(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
