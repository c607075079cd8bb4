package com.cydavo.smart.widget;

import android.animation.ValueAnimator;

/**
 * Fills the round progress bar of StepsDashboardView with the animated percentage.
 */
class DashboardProgressListener implements ValueAnimator.AnimatorUpdateListener {

    final StepsDashboardView dashboardView;

    DashboardProgressListener(StepsDashboardView dashboardView) {
        this.dashboardView = dashboardView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dashboardView.progressBar.setProgress((Integer) animation.getAnimatedValue());
    }
}
