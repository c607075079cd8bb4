package com.cydavo.smart.widget;

import android.animation.ValueAnimator;

import com.cydavo.smart.utils.TemperatureUtils;

/**
 * Counts the number shown by TemperatureCircleView up with the animated angle: the angle is turned
 * back into a Celsius value, then into the displayed unit (0 Celsius, otherwise Fahrenheit).
 */
class TemperatureValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final TemperatureCircleView circleView;
    final int unitIndex;

    TemperatureValueUpdateListener(TemperatureCircleView circleView, int unitIndex) {
        this.circleView = circleView;
        this.unitIndex = unitIndex;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float celsius = circleView.angleToTemp((Float) animation.getAnimatedValue());
        circleView.curTemp = unitIndex == 0 ? celsius : TemperatureUtils.getTemperatureValue(celsius, 1);
        circleView.invalidate();
    }
}
