/*
 * Opens WeighingActivity for the device tapped in NavigationDeviceFragment's otherDevicesAdapter,
 * logs the device_click event and closes the END drawer. Unlike DeviceItemClickListener, which
 * routes by name, every item here leads to the weighing screen.
 */
package com.cydavo.smart.fragments;

import android.view.Gravity;
import android.view.View;

import com.cydavo.scale.activities.WeighingActivity;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttcom.view.adapter.OnItemClickListener;
import com.cydavo.umeng.Analytics;

/**
 * 设备item点击监听。
 */

class WeighingItemClickListener implements OnItemClickListener {
    final NavigationDeviceFragment fragment;

    WeighingItemClickListener(NavigationDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        DeviceEntity entity = (DeviceEntity) fragment.otherDevicesAdapter.getData().get(position);
        WeighingActivity.start(fragment.homeActivity,entity);
        Analytics.onEvent(fragment.homeActivity, "device_click");
        fragment.homeActivity.closeDrawer(Gravity.END);
    }
}
