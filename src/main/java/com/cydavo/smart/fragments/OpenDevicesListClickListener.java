/*
 * Opens DevicesListActivity from NavigationDeviceFragment's host and closes the END drawer, the
 * same drawer the device item listeners close.
 */
package com.cydavo.smart.fragments;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.cydavo.smart.activities.DevicesListActivity;

/**
 * 打开设备列表点击事件监听。
 */

class OpenDevicesListClickListener implements View.OnClickListener {
    final NavigationDeviceFragment fragment;

    OpenDevicesListClickListener(NavigationDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.homeActivity, DevicesListActivity.class));
        fragment.homeActivity.closeDrawer(Gravity.END);
    }
}
