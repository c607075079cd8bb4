/*
 * On each animation frame, reads the animator's current Float (0 to 1, from ChartRevealRunnable)
 * and passes it, through the owning runnable, to the detail fragment's chart as its item
 * proportion.
 */
package com.cydavo.smart.fragments;

import android.animation.ValueAnimator;

class ProportionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ChartRevealRunnable owner;

    ProportionAnimatorListener(ChartRevealRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        this.owner.chartFragment.chartView.setProportionForItem(value);
    }
}
