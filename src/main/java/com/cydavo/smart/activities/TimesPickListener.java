/*
 * Applies a measurement count picked from the list dialog. It sets the count as both total and
 * remaining on the device, saves it in preferences, shows its label and closes the dialog.
 */
package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.entities.MeasureTimeEntity;
import com.cydavo.smart.fragments.ListDialogFragment;
import com.cydavo.ttcom.view.adapter.OnItemClickListener;
import com.cydavo.ttutil.PrefsUtils;

import java.util.List;

/**
 * 血压计测量次数选择事件
 */
class TimesPickListener implements OnItemClickListener {
    final BloodMeasureActivity activity;
    final List list;
    final ListDialogFragment dialog;

    TimesPickListener(BloodMeasureActivity activity, List list, ListDialogFragment dialog) {
        this.activity = activity;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        int times = ((MeasureTimeEntity) list.get(position)).getTimes();
        activity.mBpDevice.setTotal(times);
        activity.mBpDevice.setRemaining(times);

        // Stored under the key arm_blood_measure_times in the blood preferences, so the choice
        // outlives this screen.
        PrefsUtils.putInt(activity, "blood", "arm_blood_measure_times", times);// 测量次数。
        activity.timesText.setText(((MeasureTimeEntity) list.get(position)).getDesc());
        dialog.dismiss();
    }
}
