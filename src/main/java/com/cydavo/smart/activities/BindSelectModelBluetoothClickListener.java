/*
 * Handles the Bluetooth option on the model picker. If Bluetooth is off, it asks the system to
 * turn it on; otherwise it opens the bind screen that matches the activity's device name.
 */
package com.cydavo.smart.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.cydavo.umeng.Analytics;

class BindSelectModelBluetoothClickListener implements View.OnClickListener {

    final BindSelectModelForWifiDeviceActivity activity;

    BindSelectModelBluetoothClickListener(BindSelectModelForWifiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity, "configure_bluetooth");
        if (!activity.bleManager.getBluetoothHelper().isBluetoothEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The enable result goes back to the activity under request code 10, and this listener
            // does not go on to bind.
            activity.startActivityForResult(intent, 10);
        } else {
            // Only these three names are matched, and any other device name makes the click do
            // nothing; each case passes "0" in the slot where the Wi-Fi flows pass their config
            // key.
            switch (activity.device.getName()) {
                case "Koogeek-S1":
                    BindForBalanceActivity.launch(activity, "Koogeek-S1",
                            "0");
                    break;
                case "KS-BP2":
                    BindForBloodPressureActivity.launch(activity,
                            "KS-BP2", "0");
                    break;
                case "KS-BP2A":
                    BindForBloodPressureActivity.launch(activity,
                            "KS-BP2A", "0");
                    break;
            }
        }
    }
}
