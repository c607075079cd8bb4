/*
 * Rx callback that fills NavigationDeviceFragment's device list with a loaded result and switches
 * its empty view on or off.
 */
package com.cydavo.smart.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttutil.log.Logger;

import java.util.List;

import rx.functions.Action1;

/**
 * 设备加载事件处理器
 *
 */

class DevicesLoadAction implements Action1 {
    final NavigationDeviceFragment fragment;

    DevicesLoadAction(NavigationDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        // The raw Action1 delivers an Object, so anything but a list of DeviceEntity fails here
        // with a ClassCastException.
        updateDevices((List<DeviceEntity>) o);
    }

    public void updateDevices(List<DeviceEntity> devices) {
        Logger.info(NavigationDeviceFragment.TAG, "my devices = " + devices);
        // A null result is ignored, leaving the previous list, adapter contents and empty view as
        // they were.
        if (devices != null) {
            fragment.devices = devices;
            //数据源置空，然后添加
            fragment.devicesAdapter.clear();
            fragment.devicesAdapter.addItems(devices);
            //RecyclerView设置数据前先设置布局管理器。
            fragment.deviceList.setLayoutManager(new LinearLayoutManager(fragment.homeActivity));
            fragment.deviceList.setAdapter(fragment.devicesAdapter);
            // Counts what the adapter holds after the refill, so an empty list shows the empty
            // view.
            if (fragment.devicesAdapter.getItemCount() == 0){
                fragment.emptyView.setVisibility(View.VISIBLE);
            }else {
                fragment.emptyView.setVisibility(View.GONE);
            }
        }
    }
}
