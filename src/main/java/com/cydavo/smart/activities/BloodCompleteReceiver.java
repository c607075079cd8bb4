package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the current record and syncs it whenever the broadcast arrives.
 */
class BloodCompleteReceiver extends BroadcastReceiver {

    final BloodCompleteActivity activity;

    BloodCompleteReceiver(BloodCompleteActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Both charts reload the member's records: the pulse chart by user id, the sys/dia chart
        // with the reloaded history.
        activity.chartFragment.updateUser(activity.userId);
        activity.chartFragment2.updateData(activity.userId, activity.loadHistory());
    }
}
