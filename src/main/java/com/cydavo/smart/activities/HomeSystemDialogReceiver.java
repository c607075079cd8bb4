package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavo.smart.services.BluetoothLeService;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS. When the user leaves with the Home key, the background
 * service is marked as running on, as leaving with Back does in HomeActivity.onBackPressed.
 */
class HomeSystemDialogReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    HomeSystemDialogReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                BluetoothLeService.isRunning = true;
            }
        }
    }
}
