/*
 * Passes each animated float value to the track indicator as its new left offset, so the indicator
 * follows the animator frame by frame.
 */
package com.cydavo.smart.widget;

import android.animation.ValueAnimator;

class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final TrackIndicatorView owner;

    IndicatorUpdateListener(TrackIndicatorView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        owner.setIndicatorOffset((Float) animation.getAnimatedValue());
    }
}
