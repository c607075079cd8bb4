package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.TwoButtonDialogCallback;
import com.cydavo.umeng.Analytics;

/**
 * Callback for the BP2 Wi-Fi setup's cancel dialog. Confirming records a cancel event and closes
 * the setup screen; declining does nothing, so setup continues.
 */
class BindWifiBloodBP2CancelListener implements TwoButtonDialogCallback {

    final BindWifiForBloodBP2DeviceActivity activity;

    BindWifiBloodBP2CancelListener(BindWifiForBloodBP2DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Analytics.onEvent(activity.getContext(), "configure_wifi_cancel");
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
