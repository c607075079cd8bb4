/*
 * Closes the steps popup menu first. It then shows the export date dialog, created with argument
 * 3, under the tag ExportDataFragment.
 */
package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.fragments.ExportDateDialog;

/**
 * 导出数据按钮的点击事件
 */
class ExportDataClickListener implements View.OnClickListener {
    final DailyStepsActivity activity;

    ExportDataClickListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
        ExportDateDialog.newInstance(3)
                .show(activity.getFragmentManager(), "ExportDataFragment");
    }
}
