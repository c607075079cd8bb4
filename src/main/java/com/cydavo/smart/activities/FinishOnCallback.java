/*
 * Two-button dialog callback. Confirm finishes the blood measure activity, and cancel leaves it
 * running.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.TwoButtonDialogCallback;

/**
 * 提示对话框的点击行为
 */
class FinishOnCallback implements TwoButtonDialogCallback {
    final BloodMeasureActivity activity;

    FinishOnCallback(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();

    }

    @Override
    public void onCancel() {
        // empty
    }
}
