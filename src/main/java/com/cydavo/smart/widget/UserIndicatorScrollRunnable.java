package com.cydavo.smart.widget;

/**
 * Posted by SelectUserIndicator.setCurrentItem: scrolls the selected tab into the middle once
 * the tabs are laid out.
 */
class UserIndicatorScrollRunnable implements Runnable {

    final SelectUserIndicator indicator;
    final int tabIndex;

    UserIndicatorScrollRunnable(SelectUserIndicator indicator, int tabIndex) {
        this.indicator = indicator;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        indicator.scrollToItem(tabIndex);
    }
}
