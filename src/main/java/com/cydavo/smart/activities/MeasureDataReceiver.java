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
     * The intent contents are ignored. Any broadcast reloads both the latest data and the history
     * data for the current memberId.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.latestDataPresenter.load(activity.memberId);
        activity.historyDataPresenter.load(activity.memberId, activity.getHistoryFilter(activity.memberId));
    }
}
