package com.cydavo.smart.widget;

/**
 * Posted by MultiDeviceIndicator.setCurrentItem: scrolls the selected tab into the middle once
 * the tabs are laid out.
 */
class DeviceIndicatorScrollRunnable implements Runnable {

    final MultiDeviceIndicator indicator;
    final int tabIndex;

    DeviceIndicatorScrollRunnable(MultiDeviceIndicator indicator, int tabIndex) {
        this.indicator = indicator;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        indicator.scrollToItem(tabIndex);
    }
}
