package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 测量数据更新的通知接受者
 */
class MeasureDataReceiver extends BroadcastReceiver {
    final BloodMeasureActivity activity;

    MeasureDataReceiver(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    /**
     * The intent contents are ignored. Any broadcast reloads the current member's records into
     * the list and the trend chart.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.dataFragment.updateData(activity.memberId, activity.getRecordByUserId(activity.memberId));
        activity.trendFragment.updateUser(activity.memberId);
    }
}
