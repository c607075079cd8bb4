/*
 * Grows the detail chart in when run: a 0-to-1 ValueAnimator over 1500 ms sends each frame's
 * fraction, through ProportionAnimatorListener, to the chart's setProportionForItem.
 */
package com.cydavo.smart.fragments;

import android.animation.ValueAnimator;

class ChartRevealRunnable implements Runnable {
    final TemperatureDetailFragment chartFragment;

    ChartRevealRunnable(TemperatureDetailFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void run() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1500L);
        animator.start();
        animator.addUpdateListener(new ProportionAnimatorListener(this));
    }
}
