// Replacement for the com.tc.library NumTipSeekBar widget (not served here): a horizontal bar with a round
// thumb showing the selected value, from startProgress to maxProgress. Dragging or tapping the bar while
// enabled selects the value under the finger, and each new value reaches the OnProgressChangeListener.
// The layouts set none of the original widget's styling attributes, so it draws with their defaults.
package com.tc.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps selectProgress within startProgress to max(startProgress, maxProgress) through clamp, and
 * places it along a track that is inset at both ends by the thumb radius, so the thumb never
 * overhangs the padding. Each change triggers a redraw. A touch maps its x to a fraction of that
 * track: on a 200 px track starting at 20 px with range 0..100, x = 120 selects 50. Only a changed
 * value reaches the listener, and the parent may not intercept touches from down until up or
 * cancel.
 */
public class NumTipSeekBar extends View {
    private int tickBarHeight;
    private int tickBarColor = 0xffdddddd;
    private int circleButtonColor = 0xffffffff;
    private int circleButtonTextColor = 0xff333333;
    private float circleButtonTextSize;
    private float circleButtonRadius;
    private float circleApertureWidth;
    private int circleApertureColor = 0x33000000;
    private float progressHeight;
    private int progressColor = 0xff3f91ff;
    private int selectProgress;
    private int startProgress;
    private int maxProgress = 100;
    private boolean showButtonText = true;
    private boolean showButton = true;
    private boolean round = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnProgressChangeListener listener;

    public NumTipSeekBar(Context context) {
        this(context, null);
    }

    public NumTipSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumTipSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickBarHeight = (int) dp(2);
        circleButtonTextSize = sp(12);
        circleButtonRadius = dp(14);
        circleApertureWidth = dp(3);
        progressHeight = dp(4);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private int clamp(int progress) {
        return Math.max(startProgress, Math.min(Math.max(startProgress, maxProgress), progress));
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        selectProgress = clamp(selectProgress);
        invalidate();
    }

    public int getSelectProgress() {
        return selectProgress;
    }

    /** Selects a value (clamped to the range); notify tells whether the listener hears it. */
    public void setSelectProgress(int progress, boolean notify) {
        int value = clamp(progress);
        boolean changed = value != selectProgress;
        selectProgress = value;
        invalidate();
        if (notify && changed && listener != null) {
            listener.onChange(selectProgress);
        }
    }

    private float thumbRadius() {
        return showButton ? circleButtonRadius + circleApertureWidth : progressHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(2 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(int progress) {
        int span = maxProgress - startProgress;
        float fraction = span <= 0 ? 0 : (float) (progress - startProgress) / span;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = trackRight();
        float x = xOf(selectProgress);
        float corner = round ? Math.max(tickBarHeight, progressHeight) / 2f : 0;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(tickBarColor);
        rect.set(left, cy - tickBarHeight / 2f, right, cy + tickBarHeight / 2f);
        canvas.drawRoundRect(rect, corner, corner, paint);

        paint.setColor(progressColor);
        rect.set(left, cy - progressHeight / 2f, x, cy + progressHeight / 2f);
        canvas.drawRoundRect(rect, corner, corner, paint);

        if (showButton) {
            paint.setColor(circleApertureColor);
            canvas.drawCircle(x, cy, circleButtonRadius + circleApertureWidth, paint);
            paint.setColor(circleButtonColor);
            canvas.drawCircle(x, cy, circleButtonRadius, paint);
            if (showButtonText) {
                paint.setColor(circleButtonTextColor);
                paint.setTextSize(circleButtonTextSize);
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                canvas.drawText(String.valueOf(selectProgress), x, cy - (metrics.ascent + metrics.descent) / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = trackRight() - trackLeft();
                float fraction = width <= 0 ? 0 : (event.getX() - trackLeft()) / width;
                fraction = Math.max(0f, Math.min(1f, fraction));
                setSelectProgress(startProgress + Math.round(fraction * (maxProgress - startProgress)), true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
