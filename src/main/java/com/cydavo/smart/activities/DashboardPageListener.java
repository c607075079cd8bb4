package com.cydavo.smart.activities;

import android.support.v4.view.ViewPager;

/**
 * The type Dashboard page listener.
 */
class DashboardPageListener implements ViewPager.OnPageChangeListener {

    /**
     * The Activity.
     */
    final DashboardActivity activity;

    /**
     * Instantiates a new Dashboard page listener.
     *
     * @param activity the activity
     */
    DashboardPageListener(DashboardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
        //do dothing
    }

    /**
     * Value 1 disables refreshLayout and 2 enables it again; any other value keeps its current
     * enabled state.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        switch (i) {
            case 1:
                activity.refreshLayout.setEnabled(false);
                break;
            case 2:
                activity.refreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int i) {
        //do dothing
    }
}
