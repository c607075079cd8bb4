/*
 * Records which balance notice was hidden: each time the notice view hides, its message is written
 * to the "settings" preferences. Showing or resetting the view changes nothing.
 */
package com.cydavo.scale.activities;

import com.cydavo.smart.widget.ViewStateListener;
import com.cydavo.ttutil.PrefsUtils;

class BalanceNoticeListener implements ViewStateListener {
    final WeighingActivity weighingActivity;
    final String message;

    BalanceNoticeListener(WeighingActivity weighingActivity, String message) {
        this.weighingActivity = weighingActivity;
        this.message = message;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        PrefsUtils.putString(weighingActivity, "settings", "key_setting_balance_notice_message_is_ignore", message);
    }

    @Override
    public void onReset() {

    }
}
