/*
 * Forwards each animation frame's value to the chart view of the runnable's owner, so the chart
 * redraws its items at that proportion.
 */
package com.cydavo.smart.fragments;

import android.animation.ValueAnimator;

class ChartAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ChartAnimationRunnable2 runnable;

    ChartAnimationListener(final ChartAnimationRunnable2 runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Float values.
        final float value = (Float) valueAnimator.getAnimatedValue();
        runnable.owner.chartView.setProportionForItem(value);
    }
}
