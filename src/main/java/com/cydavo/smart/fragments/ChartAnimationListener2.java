/*
 * Passes each value of ChartAnimationRunnable's 0-to-1 animation to the chart's
 * setProportionForItem, so the items grow in frame by frame.
 */
package com.cydavo.smart.fragments;

import android.animation.ValueAnimator;

class ChartAnimationListener2 implements ValueAnimator.AnimatorUpdateListener {

    final ChartAnimationRunnable runnable;

    ChartAnimationListener2(ChartAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        runnable.fragment.chartView.setProportionForItem(value);
    }
}
