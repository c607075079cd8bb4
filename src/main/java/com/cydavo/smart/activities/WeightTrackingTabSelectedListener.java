package com.cydavo.smart.activities;

import android.support.design.widget.ch;
import android.support.design.widget.cm;

class WeightTrackingTabSelectedListener implements ch {
    final WeightTrackingActivity activity;

    WeightTrackingTabSelectedListener(WeightTrackingActivity activity) {
        this.activity = activity;
    }

    /**
     * Moves the pager to the index tab.c() returns, keeping pager and tabs in step.
     */
    @Override
    public void a(cm tab) {
        int position = tab.c();
        activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void b(cm tab) {
    }

    @Override
    public void c(cm tab) {
    }
}
