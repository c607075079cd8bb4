/*
 * Keeps the weight tracking screen in step with its pager. On each page selection it stores the
 * position and scrolls that page's fragment to the shared selected index. It also sets the toolbar
 * title from the matching chosen-view entry and selects the matching tab.
 */
package com.cydavo.smart.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cydavo.smart.fragments.SomaticDataFragment;

public class WeightTrackingPageChangeListener implements ViewPager.OnPageChangeListener {
    final WeightTrackingActivity activity;

    public WeightTrackingPageChangeListener(WeightTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // The same position indexes fragments, chooseViewEntities and the tabs, so all three must
        // share one order.
        activity.viewPager.setCurrentItem(position);
        SomaticDataFragment somaticDataFragment = (SomaticDataFragment) activity.fragments.get(position);
        somaticDataFragment.scrollToPosition(activity.selectedIndex);
        activity.toolbar.setTitle(activity.chooseViewEntities.get(position).getTypeName());
        // getTabAt returns null for a position with no tab, so the check avoids a crash when there
        // are fewer tabs than pages.
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }
}
