/*
 * Holds one value, currentTime, and derives the rest from it: setTime turns it into an angle and
 * an "mm:ss" label, onDraw colours each tick by that angle, and a touch turns the finger's angle
 * back into a tick count and then a time. Only drags notify the TickListener; setTime called from
 * code does not.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Timer dial: a ring of ticks, the ticks up to the chosen time drawn in the select colour and the
 * time ("mm:ss") in the middle. Dragging round the dial picks a whole number of ticks, each worth
 * maxTime / tickMaxCount; setTime moves the dial (optionally animated by TickAnimation).
 * Times are in milliseconds.
 */
public class CircleTickView extends View {

    /**
     * One hour; with 60 ticks each tick is worth one minute (60,000 ms).
     */
    private static final long DEFAULT_MAX_TIME = 60 * 60 * 1000L;
    private static final int DEFAULT_TICK_COUNT = 60;

    /**
     * These fields are package-visible. setTime sets the start fields to the dial's previous angle
     * and whole seconds and the end fields to the new ones before any animation begins.
     */
    int startAngle;
    int endAngle;
    int currentAngle;
    long startSeconds;
    long endSeconds;
    String timeText;

    private int tickMaxCount = DEFAULT_TICK_COUNT;
    private long maxTime = DEFAULT_MAX_TIME;
    private long animDuration = 300;
    /**
     * When false, a drag that rounds to zero ticks still selects one.
     */
    private boolean canResetZero = false;
    private int selectTickColor = Color.WHITE;
    private int defaultTickColor = 0x66FFFFFF;
    private int centerTextColor = Color.WHITE;

    private long currentTime;
    private TickListener timeChangeListener;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTickView(Context context) {
        this(context, null);
    }

    public CircleTickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(3 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(centerTextColor);
        timeText = formatTime(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a stroke width of margin so that the round caps of the outer tick ends stay
        // inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - tickPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        float tickLength = radius / 8f;
        float step = 360f / tickMaxCount;
        for (int i = 0; i < tickMaxCount; i++) {
            // Angles run clockwise from twelve o'clock (x uses sin, y uses minus cos). With
            // currentAngle 90 and ticks 6° apart, ticks 0 to 14 are selected.
            float angle = i * step;
            tickPaint.setColor(angle < currentAngle ? selectTickColor : defaultTickColor);
            double rad = Math.toRadians(angle);
            float sin = (float) Math.sin(rad);
            float cos = (float) Math.cos(rad);
            canvas.drawLine(cx + sin * (radius - tickLength), cy - cos * (radius - tickLength),
                    cx + sin * radius, cy - cos * radius, tickPaint);
        }
        textPaint.setTextSize(radius / 3f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent centres the glyph box on cy.
        canvas.drawText(timeText, cx, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the drag while the finger circles the
                // dial.
                getParent().requestDisallowInterceptTouchEvent(true);
                // atan2 of (dx, -dy) gives degrees clockwise from twelve o'clock in -180..180;
                // negative values are shifted into 0..360.
                double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
                        getHeight() / 2f - event.getY()));
                if (angle < 0) {
                    angle += 360;
                }
                // Rounds to the nearest tick. A touch right of centre is 90°, and 90 / 6 gives 15
                // ticks with the default 60, which setSelectTickCount turns into 900,000 ms. Near
                // 360° it rounds to tickMaxCount, the full ring.
                int count = (int) Math.round(angle / (360f / tickMaxCount));
                if (count == 0 && !canResetZero) {
                    count = 1;
                }
                setSelectTickCount(count, false);
                if (timeChangeListener != null) {
                    // Reports the time in ms and in whole seconds after every down or move event,
                    // even when the count has not changed.
                    timeChangeListener.onTick(currentTime, (int) (currentTime / 1000));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Selects count ticks, i.e. sets the time to count * maxTime / tickMaxCount.
     */
    public void setSelectTickCount(int count, boolean animate) {
        setTime(count * maxTime / tickMaxCount, animate);
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Moves the dial to time (ms). Times past maxTime fill the whole ring.
     */
    public void setTime(long time, boolean animate) {
        startAngle = currentAngle;
        startSeconds = currentTime / 1000;
        currentTime = time;
        endSeconds = time / 1000;
        // Capped at maxTime so the ring stops at 360°: 900,000 ms gives 900,000 × 360 / 3,600,000
        // = 90.
        endAngle = (int) (Math.min(time, maxTime) * 360 / maxTime);
        clearAnimation();
        if (animate) {
            TickAnimation animation = new TickAnimation(this);
            animation.setDuration(animDuration);
            startAnimation(animation);
        } else {
            currentAngle = endAngle;
            timeText = formatTime(endSeconds);
            invalidate();
        }
    }

    public void setOnTimeChangeListener(TickListener listener) {
        this.timeChangeListener = listener;
    }

    /**
     * Whole seconds as "mm:ss", e.g. 605 gives "10:05".
     */
    String formatTime(long seconds) {
        // Negative input shows as 00:00. Minutes do not wrap at 60, so 6000 seconds gives
        // "100:00".
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
