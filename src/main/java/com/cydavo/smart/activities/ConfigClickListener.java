/*
 * Handles the config item of the blood measure screen's popup menu. It closes the popup, logs an
 * analytics event and opens a device bind screen. When the activity is measuring, it builds a
 * device entity of type 2 and picks the bind screen from the device's display name. Otherwise it
 * opens the bind selection screen.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.umeng.Analytics;

/**
 * 未测到界面的点击事件
 */
class ConfigClickListener implements View.OnClickListener {
    final BloodMeasureActivity activity;

    ConfigClickListener(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent stays null when the display name matches none of the three checks. In that
        // case no screen is opened.
        Intent intent = null;
        activity.menuPopup.dismiss();
        // 埋点
        Analytics.onEvent(activity.getContext(), "blood_pop_config");
        DeviceEntity deviceEntity = new DeviceEntity();
        deviceEntity.setType("2");
        if (activity.measuring) {
            //当前已经绑定了血压计的情况
            if (activity.device != null) {
                // The copy replaces the fresh entity, so the type 2 set above applies only when
                // there is no device. The copy keeps whatever type it carries.
                deviceEntity = DeviceEntity.copy(activity.device);
            } else {
                deviceEntity.setSerialId(activity.mBpDevice.getSettings().getName());
                deviceEntity.setBluetooth(activity.mBpDevice.getSettings().getMac());
            }
            // The name is set after both paths, so the checks below always test the current
            // device's display name.
            deviceEntity.setName(activity.mBpDevice.getSettings().getDisplayName());
            if ("KS-BP2".equals(deviceEntity.getName())) {
                //血压计
                intent = new Intent(activity.getContext(), BindSelectModelForWifiDeviceActivity.class);
                intent.putExtra("device_entity", deviceEntity);
                activity.startActivity(intent);
            } else if ("KS-BP1".equals(deviceEntity.getName())) {
                // The bind screen reads the device name and Wi-Fi flag, not a device entity.
                BindForBloodPressureActivity.launch(activity, deviceEntity.getName(), "0");
            } else if ("KS-BP2A".equals(deviceEntity.getName())) {
                //血压计
                intent = new Intent(activity.getContext(), BindSelectModelForWifiDeviceActivity.class);
                intent.putExtra("device_entity", deviceEntity);
                activity.startActivity(intent);
            }
        } else {
            //未绑定血压计的情况
            BindSelectForBloodPressureActivity.start(activity);
        }
    }

}
