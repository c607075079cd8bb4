/*
 * Keeps TempTrackingListActivity's tabs in step with its ViewPager; only page selection is
 * handled, while scroll and state callbacks do nothing.
 */
package com.cydavo.smart.activities;

import android.support.v4.view.ViewPager;

/**
 * A swipe highlights the tab of the page it lands on.
 */
class TempTrackingPageChangeListener implements ViewPager.OnPageChangeListener {
    final TempTrackingListActivity activity;

    TempTrackingPageChangeListener(TempTrackingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0, 1 and 2 map to the first, second and third tab.
        switch (position) {
            case 0:
                activity.selectFirstTab();
                break;
            case 1:
                activity.selectSecondTab();
                break;
            case 2:
                activity.selectThirdTab();
                break;
            // Any other position leaves the tab highlight unchanged.
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
