package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataChangeReceiver extends BroadcastReceiver{

    final BloodPressureFragment fragment;

    DataChangeReceiver(BloodPressureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            int isShow = intent.getIntExtra("is_show",0);
            // Only blood-pressure changes (data type 2) with is_show 1 delete here; other data types
            // share the action. A missing pos_del deletes index 0.
            if(isShow == 1 && intent.getIntExtra("koogeek.intent.action.DATA_TYPE", 0) == 2)
                fragment.deleteEntity(intent.getIntExtra("pos_del",0));
        }
    }
}
