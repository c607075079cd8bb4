/*
 * Posted by BloodPressureFragment.refreshChart 300 ms after the chart proportion is reset, it runs
 * a 1500 ms animation from 0 to 1 whose values ChartAnimationListener2 applies.
 */
package com.cydavo.smart.fragments;

import android.animation.ValueAnimator;

class ChartAnimationRunnable implements Runnable {

    final BloodPressureFragment fragment;

    ChartAnimationRunnable(BloodPressureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1500);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ChartAnimationListener2(this));
    }
}
