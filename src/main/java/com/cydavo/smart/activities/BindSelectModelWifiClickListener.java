/*
 * Starts Wi-Fi configuration when the phone is already on Wi-Fi. Otherwise it sends the user to
 * the system Wi-Fi picker to connect first.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.Analytics;

class BindSelectModelWifiClickListener implements View.OnClickListener {

    final BindSelectModelForWifiDeviceActivity activity;

    BindSelectModelWifiClickListener(BindSelectModelForWifiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity, "configure_wifi_yes");
        if (SystemUtils.isWifiConnected(activity)) {
            activity.startDeviceActivity(BindForWifiConfigActivity.class);
        } else {
            // If starting the picker throws, for example when no app handles the action, the
            // exception is logged and the new_intent_wifi toast is shown instead.
            try {
                Intent intent = new Intent();
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                activity.startActivityForResult(intent, 100);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(R.string.new_intent_wifi);
            }
        }
    }
}
