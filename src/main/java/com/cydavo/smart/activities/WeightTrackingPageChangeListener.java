package com.cydavo.smart.activities;

import android.support.design.widget.cm;
import android.support.v4.view.bm;

import com.cydavo.smart.fragments.SomaticDataFragment;

/**
 * Keeps the title, tabs and current fragment in step with the pager's position.
 */
public class WeightTrackingPageChangeListener implements bm {
    final WeightTrackingActivity activity;

    public WeightTrackingPageChangeListener(WeightTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void b(int position) {
        // Recorded first so later steps and other readers see the new position.
        activity.currentPosition = position;
        activity.viewPager.setCurrentItem(position);
        // Every entry in fragments must be a SomaticDataFragment, or this cast throws. fragments
        // and chooseViewEntities must share indexes.
        SomaticDataFragment somaticDataFragment = (SomaticDataFragment) activity.fragments.get(position);
        somaticDataFragment.updateSelection(activity.currentSelection);
        activity.toolbar.setTitle(activity.chooseViewEntities.get(position).getTypeName());
        cm tab = activity.tabLayout.a(position);
        // A missing tab at this position is skipped.
        if (tab != null) {
            tab.e();
        }
    }
}
