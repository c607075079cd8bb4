/*
 * Feeds each frame of a float ValueAnimator into TemperatureCircleView.animStart and redraws the
 * view.
 */
package com.cydavo.smart.widget;

import android.animation.ValueAnimator;

/**
 * Moves the pointer of TemperatureCircleView to the animated angle.
 */
class TemperatureCircleAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final TemperatureCircleView circleView;

    TemperatureCircleAnimationListener(TemperatureCircleView circleView) {
        this.circleView = circleView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        circleView.animStart = (Float) animation.getAnimatedValue();
        circleView.invalidate();
    }
}
