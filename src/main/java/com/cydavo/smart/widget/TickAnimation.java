/*
 * Moves a dial and a clock together, from startAngle to endAngle and from startSeconds to
 * endSeconds. Each frame sets the view's currentAngle and timeText and requests a redraw. Both
 * directions interpolate from the start values.
 */
package com.cydavo.smart.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class TickAnimation extends Animation
{
    final CircleTickView tickView;

    public TickAnimation(CircleTickView tickView)
    {
        this.tickView = tickView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
        long tempSecond = tickView.endSeconds;
        // Outside 0..1 the angle is left as it is and the text shows endSeconds.
        if (interpolatedTime <= 1) {
            if (tickView.startAngle < tickView.endAngle) {
                int deltaAngle = tickView.endAngle - tickView.startAngle;
                long totalSeconds = tickView.endSeconds - tickView.startSeconds;
                // For example, going from 30 to 90 degrees and 0 to 120 s, at 0.5 the angle is 60
                // and the time 60 s.
                tickView.currentAngle = (int) (deltaAngle * interpolatedTime) + tickView.startAngle;
                tempSecond = (long) (totalSeconds * interpolatedTime) + tickView.startSeconds;
            } else {
                int deltaAngle = tickView.startAngle - tickView.endAngle;
                long totalSeconds = tickView.startSeconds - tickView.endSeconds;
                // For example, going from 90 degrees and 120 s down to 30 and 0, at 0.25 the angle
                // is 90-15=75 and the time 120-30=90 s.
                tickView.currentAngle = tickView.startAngle - (int) (deltaAngle * interpolatedTime);
                tempSecond = tickView.startSeconds - (long) (totalSeconds * interpolatedTime);
            }
        }

        tickView.timeText = tickView.formatTime(tempSecond);
        tickView.postInvalidate();
    }
}
