/*
 * Broadcast receiver bound to one NetWorkActivity. On each connectivity broadcast it reads the
 * current state and passes it to the activity's listener and callback.
 */
package com.cydavo.ttcom.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavo.ttutil.NetworkUtils;

/**
 * 默认网络连接变化监听广播
 */
class NetWorkReceiver extends BroadcastReceiver {

    final NetWorkActivity activity;

    NetWorkReceiver(NetWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state comes from NetworkUtils, not from the intent extras, so both targets see the
        // same value.
        boolean connected = NetworkUtils.isConnected(activity.getContext());

        if (activity.networkListener != null) {
            if (connected)
                activity.networkListener.onNetworkConnected();
            else
                activity.networkListener.onNetworkDisconnected();
        }


        if (activity.networkCallbackEnabled) {
            activity.onNetworkChanged(connected);
        }
    }
}
