package com.cydavo.smart.widget;

import android.animation.ValueAnimator;

/**
 * Fills the round progress bar of StepsTrendView with the animated percentage.
 */
class TrendProgressListener implements ValueAnimator.AnimatorUpdateListener {

    final StepsTrendView trendView;

    TrendProgressListener(StepsTrendView trendView) {
        this.trendView = trendView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        trendView.progressBar.setProgress((Integer) animation.getAnimatedValue());
    }
}
