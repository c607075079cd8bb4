/*
 * Draws the normal image and then a small dot in the top-right corner, whose color and opacity are
 * picked in onDraw from the bit set in state. setState stores a changed value, asks for a redraw
 * and posts a CircleLoadingTask built with this view. stopAnim cancels the animator field only
 * when it is non-null and running.
 */
package com.cydavo.smart.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.cydavo.ttutil.DensityUtils;

public class CircleImageView extends ImageView {
    private static final String TAG = CircleImageView.class.getSimpleName();
    private Paint paint = new Paint();
    int state;
    ObjectAnimator animator;
    /**
     * Opacity (0 to 255) for the dot; only the bit-4 and bit-2 states use it, while the other
     * states force alpha 0.
     */
    int alpha = 255;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        paint.setAntiAlias(true);
        // state is a bit set: bit 4 wins over bit 2, which wins over bit 1
        if ((state & 4) != 0) {
            paint.setColor(Color.GREEN);
            paint.setAlpha(alpha);
        } else if ((state & 2) != 0) {
            paint.setColor(Color.RED);
            paint.setAlpha(alpha);
        } else if ((state & 1) != 0) {
            paint.setColor(Color.GREEN);
            // With alpha 0 the circle is fully transparent, so state 1 and the empty state show no
            // visible dot.
            paint.setAlpha(0);
        } else {
            paint.setColor(Color.GRAY);
            paint.setAlpha(0);
        }
        // Center sits 10 dp in from the right edge and 10 dp down from the top, with a 5 dp
        // radius, all converted to pixels through DensityUtils.
        canvas.drawCircle(width - DensityUtils.dpToPx(getContext(), 10.0F), DensityUtils.dpToPx(getContext(), 10.0F), DensityUtils.dpToPx(getContext(), 5.0F), paint);
    }

    public void setState(int state) {
        // The equality guard skips both the redraw and the posted task when the same state is set
        // again.
        if (this.state != state) {
            this.state = state;
            postInvalidate();
            CircleLoadingTask circleLoadingTask = new CircleLoadingTask(this);
            post(circleLoadingTask);
        }
    }


    public void stopAnim() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            Log.i(TAG, "stopAnim: ");
        }
    }
}
