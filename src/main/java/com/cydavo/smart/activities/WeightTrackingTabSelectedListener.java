package com.cydavo.smart.activities;

import android.support.design.widget.TabLayout;

class WeightTrackingTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final WeightTrackingActivity activity;

    WeightTrackingTabSelectedListener(WeightTrackingActivity activity) {
        this.activity = activity;
    }

    /**
     * Moves the pager to the index tab.getPosition() returns, keeping pager and tabs in step.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
