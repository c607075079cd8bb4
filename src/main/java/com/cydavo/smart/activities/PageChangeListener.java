/*
 * ViewPager listener for the two-page blood pressure screen. Selecting page 0 or 1 shows that
 * page, sets the pager to it again, and refreshes the page's fragment if it exists. Other indexes
 * and scroll events do nothing.
 */
package com.cydavo.smart.activities;

import android.support.v4.view.ViewPager;

/**
 * 切换左右界面的回调方法
 */
public class PageChangeListener implements
        ViewPager.OnPageChangeListener {
    final BloodPressureActivity activity;

    public PageChangeListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 0) {
            activity.showFirstPage();
            activity.viewPager.setCurrentItem(0);
            // The null checks allow for a fragment that has not been created yet.
            if (null != activity.firstFragment) {
                activity.firstFragment.refreshView();
            }
        } else if (arg0 == 1) {
            activity.showSecondPage();
            activity.viewPager.setCurrentItem(1);
            if (null != activity.secondFragment) {
                activity.secondFragment.refreshView();
            }
        }
    }

}
