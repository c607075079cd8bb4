/*
 * Restarts the circle's pulsing alpha animation. When state is neither 0 nor 1, it starts an
 * animator that sweeps circle_alpha from 0 to 510 every 2 s and repeats without end.
 * CircleAlphaUpdateListener applies each frame's value to the circle.
 */
package com.cydavo.smart.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

class CircleLoadingTask implements Runnable
{
    final CircleImageView circle;

    CircleLoadingTask(CircleImageView circle)
    {
        this.circle = circle;
    }

    @Override
    public void run()
    {
        // This runs before the state check, so states 0 and 1 get no new animator here.
        circle.stopAnim();

        if (circle.state != 0 && circle.state != 1)
        {
            PropertyValuesHolder holder = PropertyValuesHolder.ofInt("circle_alpha", 0, 255 + 255);
            circle.animator = ObjectAnimator.ofPropertyValuesHolder(this, holder);

            circle.animator.addUpdateListener(new CircleAlphaUpdateListener(this));

            circle.animator.setDuration(2000);
            // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse runs until it is
            // stopped.
            circle.animator.setRepeatCount(-1);
            circle.animator.start();

        }
    }
}
