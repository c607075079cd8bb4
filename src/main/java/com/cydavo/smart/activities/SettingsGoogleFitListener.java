/*
 * Shows the Google Fit connection outcome on the settings screen. Success checks the switch and
 * failure unchecks it. Both outcomes hide the progress indicator, show a result toast and save the
 * allow status through the fit helper, so the stored flag matches the switch.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.R;
import com.cydavo.smart.googlefit.GoogleFitUtil;
import com.cydavo.ttutil.ToastUtils;

class SettingsGoogleFitListener implements GoogleFitUtil.GoogleFitListener {
    final SettingsActivity activity;
    final GoogleFitUtil fitUtil;

    SettingsGoogleFitListener(SettingsActivity activity, GoogleFitUtil util) {
        this.activity = activity;
        this.fitUtil = util;
    }

    @Override
    public void onConnectSuccess() {
        activity.googleFitSwitch.setChecked(true);
        activity.hideProgress();
        ToastUtils.show(R.string.google_fit_connect_success);
        fitUtil.setFitAllowStatue(activity, true);
    }

    @Override
    public void onConnectFailure() {
        activity.googleFitSwitch.setChecked(false);
        activity.hideProgress();
        ToastUtils.show(R.string.google_fit_connect_failed);
        fitUtil.setFitAllowStatue(activity, false);
    }
}
