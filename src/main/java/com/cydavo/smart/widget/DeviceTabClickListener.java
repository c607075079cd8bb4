package com.cydavo.smart.widget;

import android.view.View;

/**
 * Selects the tapped device tab and reports the device to the indicator's listener.
 */
class DeviceTabClickListener implements View.OnClickListener {

    final MultiDeviceIndicator indicator;
    final int index;

    DeviceTabClickListener(MultiDeviceIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.setCurrentItem(index);
        if (indicator.changeListener != null && index < indicator.devices.size()) {
            indicator.changeListener.onDeviceSelected(indicator.devices.get(index));
        }
    }
}
