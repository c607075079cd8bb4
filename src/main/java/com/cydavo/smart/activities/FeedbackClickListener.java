/*
 * Closes the popup, fills in the feedback extras and opens the feedback screen from the blood
 * measure activity. If the helper returns error text, it is shown in a toast.
 */
package com.cydavo.smart.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cydavo.feedbacklib.FeedbackHelper;
import com.cydavo.smart.account.AppSettings;

/**
 * 反馈按钮的点击事件
 */
class FeedbackClickListener implements View.OnClickListener {
    final BloodMeasureActivity activity;

    FeedbackClickListener(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 隐藏未测到页面
        activity.menuPopup.dismiss();
        // 设置意见反馈的数据
        FeedbackHelper.setUiCustomInfo("0");
        // With no account, both extra fields are empty strings. With an account, its email is
        // passed as it is.
        if (AppSettings.getInstance().getAccount() != null) {
            FeedbackHelper.setAppExtInfo(AppSettings.getInstance().getAccount()
                    .getEmail(), "");
        } else {
            FeedbackHelper.setAppExtInfo("", "");
        }

        // 接口调用，传递Activity对象
        String error = FeedbackHelper.openFeedback(activity);
        if (!TextUtils.isEmpty(error)) {
            // 显示错误信息
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }
}
