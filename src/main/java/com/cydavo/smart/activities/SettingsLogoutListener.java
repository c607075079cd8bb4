package com.cydavo.smart.activities;

import android.content.Intent;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.fragments.TwoButtonDialogCallback;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.services.StepService;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.AppUtils;

/**
 * Confirm callback for a two-button dialog on the settings screen; only action 0 does anything
 * beyond dismissing, and it logs the user out. Logout stops step counting, clears stored user
 * data, returns to the splash flow and closes the settings screen.
 */
class SettingsLogoutListener implements TwoButtonDialogCallback {
    final SettingsActivity activity;
    final TwoButtonDialogFragment dialog;
    final int action;

    SettingsLogoutListener(SettingsActivity activity, TwoButtonDialogFragment dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // Any action other than 0 only closes the dialog.
        switch (action) {
            case 0:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel() {
        // nothing
    }

    private void logout() {
        // The step service is stopped through both the cancel helper and stopService before user
        // data is cleared and before navigation leaves this activity.
        AppUtils.cancelService(activity, StepService.class, "com.cydavo.service.StepService");
        activity.stopService(new Intent(activity, StepService.class));

        AppSettings.getInstance().clearUserData();
        AppHelper.logoutToSplash(SettingsActivity.class);
        activity.finish();
    }
}
