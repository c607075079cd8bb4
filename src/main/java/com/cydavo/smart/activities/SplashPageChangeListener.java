/*
 * While the user drags, blends the splash pager's background between the guide colors of the two
 * pages involved. When scrolling settles or goes idle, it sets the current page's color and
 * restarts a four-second delayed navigate runnable on the activity's handler. Dragging removes
 * that pending runnable, so auto-navigation waits until the user lets go.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.utils.DeviceIdUtils;
import com.cydavo.ttutil.log.Logger;

class SplashPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    /**
     * The last state from onPageScrollStateChanged, using ViewPager's values 0 idle, 1 dragging, 2
     * settling.
     */
    private int scrollState;
    final SplashActivity activity;

    SplashPageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionPx) {
        // 1: dragging
        if (positionOffset == 0 || scrollState != 1) {
            return;
        }

        final int oldPage = activity.pager.getCurrentItem();
        // The neighbouring page depends on drag direction. Dragging from page 1 toward 2 reports
        // position 1, so newPage is 2 and offSet equals positionOffset. Dragging from page 1
        // toward 0 reports position 0; with offset 0.3, newPage is 0 and offSet is 0.7.
        final int newPage = oldPage == position ? position + 1 : position;
        final float offSet;
        if (newPage < oldPage) {
            offSet = 1 - positionOffset;
        } else {
            offSet = positionOffset;
        }
        int blendColor = DeviceIdUtils.blendColors(activity.guideColors.get(oldPage), activity.guideColors.get(newPage), offSet);
        activity.pager.setBackgroundColor(blendColor);
        activity.handler.removeCallbacks(activity.navigateRunnable);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        switch (state) {
            // State 0 has no break and runs on into the settling branch, so idle also logs the
            // settling message, resets the color and restarts the four-second delay.
            case 0:
                Logger.info(SplashActivity.TAG, "SCROLL_STATE_IDLE");
            case 2:
                Logger.info(SplashActivity.TAG, "SCROLL_STATE_SETTLING");
                int currentPage = activity.pager.getCurrentItem();
                int color = activity.guideColors.get(currentPage);
                activity.pager.setBackgroundColor(color);
                activity.handler.removeCallbacks(activity.navigateRunnable);
                activity.handler.postDelayed(activity.navigateRunnable, 4000L);
                break;
            case 1:
                Logger.info(SplashActivity.TAG, "SCROLL_STATE_DRAGGING");
                break;
            default:
        }
    }
}
