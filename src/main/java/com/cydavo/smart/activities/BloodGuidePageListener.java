package com.cydavo.smart.activities;

/**
 * Shows the matching guide when the blood guide pager changes page: page 0 shows the first guide
 * and page 1 the second. Any other page changes nothing, and the scroll callbacks are empty.
 */
public class BloodGuidePageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final BloodGuideAllActivity activity;

    public BloodGuidePageListener(BloodGuideAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int page, float f, int v) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.showFirstGuide();
        } else if (position == 1) {
            activity.showSecondGuide();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
