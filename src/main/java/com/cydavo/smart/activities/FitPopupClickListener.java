/*
 * Handles taps on the fit screen's popup menu, where each of the three items starts a screen or
 * the feedback page. The popup is dismissed after every click, including clicks on ids not listed
 * here.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cydavo.feedbacklib.FeedbackHelper;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.umeng.Analytics;

/**
 * The type Fit popup click listener.
 */
class FitPopupClickListener implements View.OnClickListener {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Fit popup click listener.
     * @param activity the activity
     */
    FitPopupClickListener(FitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_config:
                Analytics.onEvent(activity.getContext(), "fit_pop_config");
                // Enabled device settings lead to BindForFitActivity with the stored device name;
                // otherwise BindSelectForFitActivity starts.
                if (activity.device.getSettings().isEnabled()) {
                    BindForFitActivity.launch(activity, activity.device.getSettings().getName());
                } else {
                    BindSelectForFitActivity.start(activity);
                }
                break;
            case R.id.popup_ota:
                Analytics.onEvent(activity.getContext(), "fit_pop_ota");
                Intent intent = new Intent(activity, OTAActivity.class);
                // The extra startMode 5 is the same value the fitness popup sends to OTAActivity.
                intent.putExtra("startMode", 5);
                activity.startActivity(intent);
                break;
            case R.id.popup_feedback:
                FeedbackHelper.setUiCustomInfo("0");
                // The account's email goes to the feedback helper when an account exists;
                // otherwise both values are empty strings.
                if (AppSettings.getInstance().getAccount() != null) {
                    FeedbackHelper.setAppExtInfo(AppSettings.getInstance().getAccount().getEmail(), "");
                } else {
                    FeedbackHelper.setAppExtInfo("", "");
                }
                String error = FeedbackHelper.openFeedback(activity);
                // A non-empty string returned by openFeedback is shown as a short toast.
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        activity.popupWindow.dismiss();
    }

}
