/*
 * Plays a 1500 ms animation from 0 to 1 and, through ProgressAnimatorListener, gives each frame's
 * value to the fragment's chart as its item proportion.
 */
package com.cydavo.smart.fragments;

import android.animation.ValueAnimator;

 class ChartRefreshRunnable implements Runnable {
    final SomaticDataFragment fragment;
    ChartRefreshRunnable(SomaticDataFragment somaticDataFragment) {
        this.fragment = somaticDataFragment;
    }
    @Override
    public void run() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1500);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ProgressAnimatorListener(this));
    }
}
