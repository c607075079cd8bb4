/*
 * Broadcast receiver that passes every intent it receives to the weighing screen's
 * handleBroadcast, without reading the intent's action or extras.
 */
package com.cydavo.scale.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeighingReceiver extends BroadcastReceiver {

    final WeighingActivity weighingActivity;

    WeighingReceiver(WeighingActivity weighingActivity) {
        this.weighingActivity = weighingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        weighingActivity.handleBroadcast();
    }
}
