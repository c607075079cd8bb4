package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeleteReceiver extends BroadcastReceiver {
    final BloodPressureFragment2 fragment;

    DeleteReceiver(final BloodPressureFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only blood-pressure changes (data type 2) with is_show equal to 2 are handled; other data
        // types share the action. A missing pos_del passes 0 to deleteEntity.
        if (intent != null && intent.getIntExtra("is_show", 0) == 2
                && intent.getIntExtra("koogeek.intent.action.DATA_TYPE", 0) == 2) {
            final int pos = intent.getIntExtra("pos_del", 0);
            fragment.deleteEntity(pos);
        }
    }
}
