/*
 * Handles the S1 setup's confirm dialog according to the action it was built with. Confirm always
 * dismisses first: action 0 finishes the screen, action 1 continues binding, and any other action
 * only dismisses. Cancel abandons setup, finishes the activities above home, starts home and
 * closes this screen.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.ConfirmDialogFragment;
import com.cydavo.smart.fragments.ConfirmListener;
import com.cydavo.ttcom.view.activity.ActivityStack;

class BindWifiBalanceS1DialogListener implements ConfirmListener {

    final BindWifiForBalanceS1Activity activity;
    final ConfirmDialogFragment dialog;
    final int action;

    BindWifiBalanceS1DialogListener(BindWifiForBalanceS1Activity activity,
                                    ConfirmDialogFragment dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // With an empty serial id, the balance goes through the full bind screen with the
                // Wi-Fi config key and this screen closes; otherwise binding continues here
                // through the measure-permission dialog.
                if (activity.device.getSerialId().equals("")) {
                    BindForBalanceActivity.launch(activity, "Koogeek-S1", activity.wifiConfigKey);
                    activity.finish();
                } else {
                    activity.showMeasurePermissionDialog();
                }
                break;
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        ActivityStack.getInstance().finishActivitiesAbove(HomeActivity.class);
        activity.startBindActivity(HomeActivity.class, null);
        activity.finish();
    }
}
