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
        // The record is loaded before the sync, which uses the same recordId.
        activity.bloodDataStore.loadRecord(activity.recordId);
        activity.bloodDataSync.syncRecord(activity.recordId, activity.getRecordTime());
    }
}
