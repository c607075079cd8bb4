package com.cydavo.smart.activities;

import android.animation.ValueAnimator;

/**
 * 动画更新时设置图表项的比例
 */
class ProportionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DailyStepsActivity activity;

    ProportionUpdateListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    /**
     * The value from getAnimatedValue() must be a Float, or the cast throws ClassCastException.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float ratio = (Float) animation.getAnimatedValue();
        activity.stepsChart.setProportionForItem(ratio);
    }
}
