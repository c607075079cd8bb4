/*
 * On each animation frame, folds the circle_alpha value into an alpha that rises and falls, then
 * asks the circle to redraw.
 */
package com.cydavo.smart.widget;

import android.animation.ValueAnimator;

class CircleAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final CircleLoadingTask task;

    CircleAlphaUpdateListener(CircleLoadingTask task)
    {
        this.task = task;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        int alpha = (Integer) animation.getAnimatedValue("circle_alpha");
        // Values above 255 are mirrored back down. For example, 300 becomes 210 and 510 becomes 0,
        // so one 0..510 sweep fades in and then out.
        alpha = alpha > 255 ? (255 + 255 - alpha) : alpha;
        task.circle.alpha = alpha;
        task.circle.postInvalidate();
    }
}
