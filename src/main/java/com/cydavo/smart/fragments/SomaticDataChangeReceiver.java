/*
 * Broadcast receiver that tells SomaticDataFragment to remove an entry when a matching data-change
 * broadcast arrives.
 */
package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SomaticDataChangeReceiver extends BroadcastReceiver {
    final SomaticDataFragment fragment;
    SomaticDataChangeReceiver(SomaticDataFragment somaticDataFragment) {
        this.fragment = somaticDataFragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            int type = intent.getIntExtra("koogeek.intent.action.DATA_TYPE", 0);
            int isShow = intent.getIntExtra("is_show", 0);
            // Acts only for data type 1 and only when the broadcast's is_show value differs from
            // the fragment's viewType. Missing extras default to 0, so a broadcast without pos_del
            // removes index 0.
            if (type == 1 && fragment.viewType != isShow) {
                fragment.removeEntry(intent.getIntExtra("pos_del", 0));
            }
        }
    }
}
