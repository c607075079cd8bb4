package com.cydavo.smart.widget;

import android.view.View;

/**
 * The add tab of MultiDeviceIndicator: asks the listener to add a device.
 */
class MultiDeviceAddClickListener implements View.OnClickListener {

    final MultiDeviceIndicator indicator;

    MultiDeviceAddClickListener(MultiDeviceIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        if (indicator.changeListener != null) {
            indicator.changeListener.onAddDevice();
        }
    }
}
