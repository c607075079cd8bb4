/*
 * Run after a delay by the fragment's refreshChart, it starts a 1.5-second ValueAnimator from 0 to
 * 1 that reports its updates to a ChartAnimationListener.
 */
package com.cydavo.smart.fragments;

import android.animation.ValueAnimator;

class ChartAnimationRunnable2 implements Runnable {
    final BloodPressureFragment2 owner;

    ChartAnimationRunnable2(BloodPressureFragment2 owner) {
        this.owner = owner;
    }

    public void run() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration(1500L);
        animator.start();
        animator.addUpdateListener(new ChartAnimationListener(this));
    }
}
