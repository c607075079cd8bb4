package com.cydavo.smart.widget;

/**
 * Posted by MultiDeviceIndicator.setCurrentItemFrist: scrolls the first selected tab into the
 * middle once the tabs are laid out.
 */
class DeviceIndicatorPageRunnable implements Runnable {

    final MultiDeviceIndicator indicator;
    final int tabIndex;

    DeviceIndicatorPageRunnable(MultiDeviceIndicator indicator, int tabIndex) {
        this.indicator = indicator;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        indicator.scrollToItem(tabIndex);
    }
}
