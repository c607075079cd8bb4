/*
 * Routes a tap on the device drawer list to a measuring screen chosen by the tapped device's name,
 * then closes the END drawer. The device is taken by position from
 * NavigationDeviceFragment.devicesAdapter, so the position must index that adapter's current data.
 */
package com.cydavo.smart.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.cydavo.scale.activities.WeighingActivity;
import com.cydavo.smart.activities.BloodMeasureActivity;
import com.cydavo.smart.activities.FitnessActivity;
import com.cydavo.smart.activities.TemperatureMeasureActivity2;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttcom.view.adapter.OnItemClickListener;
import com.cydavo.umeng.Analytics;

/**
 * 设备item点击监听。
 */

class DeviceItemClickListener implements OnItemClickListener {
    final NavigationDeviceFragment fragment;

    DeviceItemClickListener(NavigationDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        DeviceEntity entity = (DeviceEntity) fragment.devicesAdapter.getData().get(position);
        // An empty name, or a name that matches no case, does nothing: no screen opens and the
        // drawer stays open.
        if (!TextUtils.isEmpty(entity.getName())){
            Intent intent = null;
            switch (entity.getName()){
                case "Koogeek-S1":
                case "KS-SG1":
                    // Only this branch logs the device_click analytics event, and it starts
                    // WeighingActivity through its own start helper rather than an Intent.
                    WeighingActivity.start(fragment.homeActivity,entity);
                    Analytics.onEvent(fragment.homeActivity, "device_click");
                    fragment.homeActivity.closeDrawer(Gravity.END);
                    return;
                case "KS-FG1":
                    intent = new Intent(fragment.homeActivity, FitnessActivity.class);
                    intent.putExtra("device_entity",entity);
                    fragment.startActivity(intent);
                    fragment.homeActivity.closeDrawer(Gravity.END);
                    return;
                case "KS-T1":
                case "KS-BT1":
                    intent = new Intent(fragment.homeActivity, TemperatureMeasureActivity2.class);
                    intent.putExtra("device_entity",entity);
                    fragment.startActivity(intent);
                    fragment.homeActivity.closeDrawer(Gravity.END);
                    return;
                case "KS-BP1":
                case "KS-BP2":
                case "KS-BP2A":
                    intent = new Intent(fragment.homeActivity, BloodMeasureActivity.class);
                    // This branch stores the device under the key DeviceEntity, not device_entity
                    // as the two branches above do, so the receiving activity must read that key.
                    intent.putExtra("DeviceEntity", entity);
                    fragment.startActivity(intent);
                    fragment.homeActivity.closeDrawer(Gravity.END);
                    return;
            }
        }
    }
}
