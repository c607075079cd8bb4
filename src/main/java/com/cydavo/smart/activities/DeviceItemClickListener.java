/*
 * Routes a tap in the device list to a binding screen. It logs an analytics event, looks up the
 * tapped entity by position and passes it in a bundle, choosing the screen by the entity's name.
 */
package com.cydavo.smart.activities;

import android.os.Bundle;
import android.view.View;

import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttcom.view.adapter.OnItemClickListener;
import com.cydavo.umeng.Analytics;

import java.util.List;

/**
 * The type Device item click listener.
 */
class DeviceItemClickListener implements OnItemClickListener {

    /**
     * The Activity.
     */
    final DevicesListActivity activity;
    /**
     * The Devices.
     */
    final List devices;

    /**
     * Instantiates a new Device item click listener.
     *
     * @param activity the activity
     * @param devices  the devices
     */
    DeviceItemClickListener(DevicesListActivity activity, List devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public void onItemClick(View v, int pos) {
        Analytics.onEvent(activity, "install_new_device");
        // pos indexes the list given at construction, so it must be in range for that list; a null
        // entry is skipped, but the event has already been logged.
        DeviceEntity entity = (DeviceEntity) devices.get(pos);
        if (entity != null) {
            String type = entity.getName();
            Bundle bundle = new Bundle();
            bundle.putParcelable("device_entity", entity);
            // Switching on a null name throws; the three listed names open
            // BindSelectModelForWifiDeviceActivity, and any other name opens
            // BindADForOnlyBluetoothDeviceActivity.
            switch (type) {
                case "Koogeek-S1":
                case "KS-BP2":
                case "KS-BP2A":
                    activity.openActivity(BindSelectModelForWifiDeviceActivity.class, bundle);
                    break;
                default:
                    activity.openActivity(BindADForOnlyBluetoothDeviceActivity.class, bundle);
                    break;
            }
        }
    }
}
