package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

/**
 * Moves from the BP2 prompt screen to the BP2 device setup screen. The device, Wi-Fi SSID and
 * password, config key and config delay are handed over as intent extras.
 */
class BindWifiBloodBP2PromptClickListener implements View.OnClickListener {

    final BindWifiForBloodBP2PromptActivity activity;

    BindWifiBloodBP2PromptClickListener(BindWifiForBloodBP2PromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BindWifiForBloodBP2DeviceActivity.class);
        // These extra keys must match the ones the device screen reads. The prompt screen is not
        // finished, so it stays on the back stack.
        intent.putExtra("device_entity", activity.device);
        intent.putExtra("ssid", activity.ssid);
        intent.putExtra("pwd", activity.password);
        intent.putExtra("wifi_config_key", activity.wifiConfigKey);
        intent.putExtra("config_delay", activity.configDelay);
        activity.startActivity(intent);
    }
}
