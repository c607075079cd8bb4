/*
 * Ends the member chooser with RESULT_CANCELED, so the caller gets no member_entity extra from
 * this path.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.view.View;

/**
 * 取消按钮的点击事件
 */
class CancelClickListener implements View.OnClickListener {
    final ChooseMemberActivity activity;

    CancelClickListener(ChooseMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
