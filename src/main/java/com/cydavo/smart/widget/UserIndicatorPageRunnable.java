package com.cydavo.smart.widget;

/**
 * Posted by SelectUserIndicator.setCurrentItemFrist: scrolls the first selected tab into the
 * middle once the tabs are laid out.
 */
class UserIndicatorPageRunnable implements Runnable {

    final SelectUserIndicator indicator;
    final int tabIndex;

    UserIndicatorPageRunnable(SelectUserIndicator indicator, int tabIndex) {
        this.indicator = indicator;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        indicator.scrollToItem(tabIndex);
    }
}
