package com.cydavo.smart.activities;

import android.animation.ValueAnimator;

/**
 * Moves the boot screen's progress ring with the countdown animator.
 */
class AdProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AdActivity activity;

    AdProgressUpdateListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator counts whole steps from 0 to the ring's maximum.
        int progress = (Integer) animation.getAnimatedValue();
        activity.progressView.setProgress(progress);
    }
}
