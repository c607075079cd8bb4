/*
 * Handles taps in the fitness screen's popup menu and dismisses the popup after every click. The
 * configuration item builds a device entity of type "5" from fitControl's settings and the current
 * device. It then opens a binding screen chosen by whether those settings are enabled. The other
 * two items open the update screen or the feedback page.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cydavo.feedbacklib.FeedbackHelper;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.umeng.Analytics;

/**
 * The type Fitness popup click listener.
 */
class FitnessPopupClickListener implements View.OnClickListener {

    /**
     * The Activity.
     */
    final FitnessActivity activity;

    /**
     * Instantiates a new Fitness popup click listener.
     * @param activity the activity
     */
    FitnessPopupClickListener(FitnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_config:
                Analytics.onEvent(activity.getContext(), "fit_pop_config");
                DeviceEntity entity = new DeviceEntity();
                entity.setType("5");
                if (activity.fitControl.getSettings().isEnabled()) {
                    if (activity.currentDevice != null) {
                        entity.setAlias(activity.currentDevice.getAlias());
                    }
                    // The settings' MAC serves as both serial id and Bluetooth address, and the
                    // alias comes from currentDevice when one exists.
                    entity.setSerialId(activity.fitControl.getSettings().getMac());
                    entity.setName(activity.fitControl.getSettings().getName());
                    entity.setBluetooth(activity.fitControl.getSettings().getMac());
                    Intent intent = new Intent(activity, BindForFitActivity.class);
                    // The extra sent under device_entity here is currentDevice itself.
                    intent.putExtra("device_entity", activity.currentDevice);
                    activity.startActivity(intent);
                } else {
                    // Without enabled settings, the entity gets a fixed name and alias and state
                    // type 0. The alias is then replaced by currentDevice's alias when one exists,
                    // so the fixed alias is only a fallback.
                    entity.setName("KS-FG1");
                    entity.setAlias("KS-FG1");
                    entity.setStateType(0);
                    if (activity.currentDevice != null) {
                        entity.setAlias(activity.currentDevice.getAlias());
                    }
                    Intent intent = new Intent(activity, BindADForOnlyBluetoothDeviceActivity.class);
                    // The built entity goes to BindADForOnlyBluetoothDeviceActivity under the
                    // device_entity key.
                    intent.putExtra("device_entity", entity);
                    activity.startActivity(intent);
                }
                break;
            case R.id.popup_ota:
                Analytics.onEvent(activity.getContext(), "fit_pop_ota");
                Intent intent = new Intent(activity, OTAActivity.class);
                // startMode 5 matches the value that FitPopupClickListener's update item sends.
                intent.putExtra("startMode", 5);
                activity.startActivity(intent);
                break;
            case R.id.popup_feedback:
                FeedbackHelper.setUiCustomInfo("0");
                if (AppSettings.getInstance().getAccount() != null) {
                    FeedbackHelper.setAppExtInfo(AppSettings.getInstance().getAccount().getEmail(), "");
                } else {
                    FeedbackHelper.setAppExtInfo("", "");
                }
                // The feedback info is set before openFeedback, and a non-empty returned string is
                // shown as a short toast.
                String error = FeedbackHelper.openFeedback(activity);
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        activity.popupWindow.dismiss();
    }

}
