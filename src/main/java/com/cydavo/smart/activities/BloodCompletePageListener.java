package com.cydavo.smart.activities;

/**
 * Page-change listener for the blood-results pager; all three callbacks are empty, so paging
 * changes nothing in the activity.
 */
public class BloodCompletePageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final BloodCompleteActivity activity;

    public BloodCompletePageListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int page, float f, int v) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
