package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.TwoButtonDialogCallback;
import com.cydavo.umeng.Analytics;

/**
 * Callback for the cancel dialog of the S1 balance Wi-Fi setup. Confirming records a cancel event
 * and closes the setup screen; declining does nothing, so setup continues.
 */
class BindWifiBalanceS1CancelListener implements TwoButtonDialogCallback {

    final BindWifiForBalanceS1Activity activity;

    BindWifiBalanceS1CancelListener(BindWifiForBalanceS1Activity activity) {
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
