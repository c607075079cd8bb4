/*
 * Advances the splash pager one page with animation, wrapping from page 2 back to 0 (0→1, 1→2,
 * 2→0). It does nothing while the pager has no children.
 */
package com.cydavo.smart.activities;

class SplashAutoScrollTask implements Runnable {
    final SplashActivity activity;

    SplashAutoScrollTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pager.getChildCount() > 0) {
            int newItem = activity.pager.getCurrentItem() == 2 ? 0 : activity.pager.getCurrentItem() + 1;
            activity.pager.setCurrentItem(newItem, true);
        }
    }
}
