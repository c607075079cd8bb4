/*
 * Click handler that opens the bind screen for a Bluetooth-only device. It passes that screen a
 * DeviceEntity built on the spot, with a fixed name and an empty image URL and detail.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydavo.smart.activities.BindADForOnlyBluetoothDeviceActivity;
import com.cydavo.smart.entities.DeviceEntity;

class BindDeviceClickListener implements View.OnClickListener {
    final AdvertisementView advertisementView;
    final Context context;

    BindDeviceClickListener(AdvertisementView advertisementView, Context context) {
        this.advertisementView = advertisementView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DeviceEntity deviceEntity = new DeviceEntity();
        deviceEntity.setName("Koogeek-S1");
        deviceEntity.setImageUrl("");
        deviceEntity.setDetail("");
        Intent intent = new Intent(context, BindADForOnlyBluetoothDeviceActivity.class);
        // The entity travels under the key "device_entity". Because putExtra accepts the object,
        // DeviceEntity must be Serializable or Parcelable.
        intent.putExtra("device_entity", deviceEntity);
        context.startActivity(intent);
    }
}
