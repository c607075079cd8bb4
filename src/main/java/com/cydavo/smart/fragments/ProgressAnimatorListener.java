/*
 * Forwards each animated value from ChartRefreshRunnable, running from 0 to 1, to the chart of
 * that runnable's fragment as its item proportion.
 */
package com.cydavo.smart.fragments;

import android.animation.ValueAnimator;

 class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ChartRefreshRunnable runnable;
    ProgressAnimatorListener(ChartRefreshRunnable chartRefreshRunnable) {
        this.runnable = chartRefreshRunnable;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        runnable.fragment.chartView.setProportionForItem(value);
    }
}
