/*
 * Reverses animation progress, so input 0 maps to 1, 0.25 to 0.75 and 1 to 0, and the animation
 * plays backwards.
 */
package com.cydavo.smart.widget;

import android.view.animation.Interpolator;

class MirrorInterpolator implements Interpolator
{
    final CircleIndicator indicator;

    MirrorInterpolator(CircleIndicator indicator)
    {
        this.indicator = indicator;
    }

    @Override
    public float getInterpolation(float input)
    {
        return Math.abs(1.0f - input);
    }
}
