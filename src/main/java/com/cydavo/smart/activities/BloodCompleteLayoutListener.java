package com.cydavo.smart.activities;

import android.view.ViewTreeObserver;

/**
 * Layout listener that acts once: after the first layout, it scrolls the scroll view down by the
 * top chart's height.
 */
class BloodCompleteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BloodCompleteActivity activity;

    BloodCompleteLayoutListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener before scrolling stops later layout passes from scrolling the view
        // again.
        activity.topChartView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.scrollView != null) {
            activity.scrollView.scrollBy(0, activity.topChartView.getHeight());
        }
    }
}
