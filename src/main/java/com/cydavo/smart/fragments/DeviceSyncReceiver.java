/*
 * Reacts to local broadcasts about the device list for NavigationDeviceFragment. The devices-sync
 * action reloads its list through loadDevices, while the all-devices action and any other action
 * are only logged.
 */
package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavo.ttutil.log.Logger;

/**
 * 设备列表变更监听器。
 *
 */

class DeviceSyncReceiver extends BroadcastReceiver {
    final NavigationDeviceFragment fragment;

    DeviceSyncReceiver(NavigationDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info(NavigationDeviceFragment.TAG, "action = " + action);
        if ("com.cydavo.koogeek.sync.all_devices".equals(action)) {

        } else if ("com.cydavo.koogeek.sync.devices".equals(action)) {
            fragment.loadDevices();
        }
    }
}
