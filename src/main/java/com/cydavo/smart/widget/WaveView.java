/*
 * Animated wave drawn as two filled shapes in one colour: an opaque front wave and a translucent
 * back wave shifted a quarter period. Each onDraw moves the phase, rebuilds both paths from
 * scratch and schedules the next frame 20 ms later, so the wave keeps scrolling while the view is
 * drawn.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cydavo.smart.R;

/**
 *
 * 波浪视图
 *
 */
public class WaveView extends View {

    /**
     * 相位
     */
    private float phase;
    /**
     * 前波
     */
    private Paint frontPaint;
    /**
     * 后波
     */
    private Paint backPaint;

    private DrawFilter drawFilter;

    private Path frontPath;
    private Path backPath;
    private Marker animationListener;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * 初始化图形数据
     */
    private void initPaints(Context context) {
        frontPath = new Path();
        backPath = new Path();

        frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frontPaint.setAntiAlias(true);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(context.getResources().getColor(R.color.welcome_background));

        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(context.getResources().getColor(R.color.welcome_background));
        // Alpha 80 out of 255 leaves the back wave about a third opaque, so the front wave stands
        // out over it.
        backPaint.setAlpha(80);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);

        frontPath.reset();
        backPath.reset();

        // Lowering phase by 0.1 rad per frame scrolls the wave; at one frame every 20 ms, a full
        // 2π cycle takes about 63 frames.
        phase -= 0.1f;
        // omega fits exactly one wave period into the view width.
        final double omega = 2 * Math.PI / getWidth();

        frontPath.moveTo(0, getHeight());
        backPath.moveTo(0, getHeight());


        // Points every 20 px up to width + 20 carry the path past the right edge. Front y runs
        // from 2 to 18 (10 ± 8) and back y from -8 to 8, both measured from the top.
        for (float x = 0; x <= getWidth() + 20; x += 20) {
            float y = (float) (10 + 8 * Math.cos(omega * x + phase));
            float y1 = (float) (8 * Math.sin(omega * x + phase));

            frontPath.lineTo(x, y);
            backPath.lineTo(x, y1);
        }

        frontPath.lineTo(getWidth(), getBottom());
        backPath.lineTo(getWidth(), getBottom());

        canvas.drawPath(frontPath, frontPaint);
        canvas.drawPath(backPath, backPaint);

        // Requesting another invalidate from onDraw keeps the animation running without a separate
        // timer.
        postInvalidateDelayed(20);
    }

    public void setOnWaveAnimationListener(Marker listener) {
        animationListener = listener;
    }

}
