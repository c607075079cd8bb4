/*
 * Handles the BP2 setup's confirm dialog according to the action it was built with. After
 * dismissing, action 0 finishes the screen, action 1 continues binding, and any other action only
 * dismisses. Cancel dismisses, finishes the activities above home, starts home and closes this
 * screen.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.fragments.ConfirmDialogFragment;
import com.cydavo.smart.fragments.ConfirmListener;
import com.cydavo.ttcom.view.activity.ActivityStack;

class BindWifiBloodBP2DialogListener implements ConfirmListener {

    final BindWifiForBloodBP2DeviceActivity activity;
    final ConfirmDialogFragment dialog;
    final int action;

    BindWifiBloodBP2DialogListener(BindWifiForBloodBP2DeviceActivity activity,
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
                // An empty serial id sends the user through the full blood-pressure bind screen
                // for KS-BP2 with the Wi-Fi config key and closes this screen; otherwise binding
                // continues here by adding a member.
                if (activity.device.getSerialId().equals("")) {
                    BindForBloodPressureActivity
                            .launch(activity, "KS-BP2", activity.wifiConfigKey);
                    activity.finish();
                } else {
                    activity.onAddMember();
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
