/*
 * Horizontal range bar: a rounded track split into a lower segment, an active middle segment for
 * the normal area and an inactive upper segment. Value labels mark the two normal-area limits, and
 * a thumb bitmap marks the current value. onMeasure derives sizes, colors and the bitmap from
 * resources and sets the height, and onDraw uses those fields, so it needs a measure pass first.
 * Values map linearly from startValue..endValue onto the width between two margins, and the labels
 * use weight formatting when isWeight is set.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.ttutil.DensityUtils;

public class CustomProgressView extends View {

    private int thumbSize;
    private int gap;
    private int textColor;

    private int lineWidth;

    private int textSize;

    private int textBaseline;

    private int activeColor;

    private int inactiveColor;

    /**
     * Defaults describe a 0..100 scale with a normal area of 15..75 and the thumb at 50.
     */
    private float startValue = 0;

    private float endValue = 100;

    private float[] normalArea = {15, 75};

    private float currentValue = 50;

    private Bitmap thumbBitmap;

    private boolean isWeight;


    public CustomProgressView(Context context) {
        super(context);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        thumbSize = DensityUtils.dpToPx(getContext(), 5);
        // Rounded down to an even pixel count, so 15 becomes 14 and halving it for the round caps
        // stays exact.
        thumbSize = (thumbSize / 2) * 2;
        gap = DensityUtils.dpToPx(getContext(), 5);
        textSize = DensityUtils.dpToPx(getContext(), 11);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        p.measureText("123456789.0");
        Paint.FontMetrics fm = p.getFontMetrics();
        float textHeight = Math.abs(fm.ascent) + Math.abs(fm.leading);
        // The label baseline is placed at the full text height: ascent plus leading plus descent.
        textBaseline = (int) (textHeight + Math.abs(fm.descent));
        thumbBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.custom_progressview_thumb)).getBitmap();
        // Height stacks the label row, four gaps, the track and the thumb bitmap, while the width
        // follows the parent spec.
        setMeasuredDimension(getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec), gap * 4 + textBaseline + thumbSize + thumbBitmap.getHeight());
        // Rounded up to an even count, so 1px becomes 2 and 3px becomes 4, and half widths stay
        // whole.
        lineWidth = (DensityUtils.dpToPx(getContext(), 1) + 1) / 2;
        lineWidth *= 2;
        textColor = getResources().getColor(R.color.text_gray_9);
        activeColor = getResources().getColor(R.color.question_green);
        inactiveColor = getResources().getColor(R.color.custom_progress_inactive);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float range = endValue - startValue;
        // With the defaults on a 1000px view at density 3, margin is 42 and contentWidth is 916,
        // so the lower limit sits 137.4px and the upper limit 687px past the left margin.
        float rangeSmallRatioIn = (normalArea[0] - startValue) / range;
        float rangeBigRatioIn = (normalArea[1] - startValue) / range;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        p.setColor(textColor);
        Paint.FontMetrics fm = p.getFontMetrics();
        int margin = DensityUtils.dpToPx(getContext(), 14);
        margin = (margin / 2) * 2;
        int contentWidth = getWidth() - margin * 2;
        float smallLimitX = rangeSmallRatioIn * contentWidth;
        smallLimitX = (smallLimitX / 2) * 2;
        // Keeps the lower limit clear of the left round cap.
        if (smallLimitX < thumbSize) {
            smallLimitX = thumbSize;
        }
        // This local String hides the field of the same name, so the numeric start is read below
        // as this.startValue.
        String startValue;
        if (isWeight) {
            startValue = WeightUtils.getWeightValue(normalArea[0], AppSettings.getInstance().getUnits().getWeightUnit());
        } else {
            startValue = "" + normalArea[0];
        }
        // The label is shifted left by two thirds of its width, so it sits mostly before the lower
        // limit; the upper label below is shifted by one third.
        canvas.drawText(startValue, margin + smallLimitX - (p.measureText(startValue) * 2 / 3), textBaseline, p);

        String endValue;
        if (isWeight) {
            endValue = WeightUtils.getWeightValue(normalArea[1], AppSettings.getInstance().getUnits().getWeightUnit());
        } else {
            endValue = "" + normalArea[1];
        }


        float tmpXEndValue = p.measureText(endValue);
        fm = p.getFontMetrics();
        float bigLimitX = rangeBigRatioIn * contentWidth;
        bigLimitX = (bigLimitX / 2) * 2;
        canvas.drawText(endValue, margin + bigLimitX - (tmpXEndValue / 3), textBaseline, p);

        // When the normal area begins at the scale start, the left cap and the lower segment take
        // the active color, otherwise the inactive one.
        if (this.startValue == normalArea[0]) {
            p.setColor(activeColor);
        } else {
            p.setColor(inactiveColor);
        }
        int top = textBaseline + gap * 2;
        int bottom = top + thumbSize;
        RectF rectf = new RectF(margin, top, margin + thumbSize, bottom);
        // A 180-degree sweep starting at 90 degrees draws the left half of a circle, which forms
        // the rounded left end.
        canvas.drawArc(rectf, 90, 180, true, p);

        canvas.drawRect(margin + thumbSize - (thumbSize / 2), top, margin + smallLimitX - (thumbSize / 2), bottom, p);

        p.setColor(activeColor);
        canvas.drawRect(margin + smallLimitX - (thumbSize / 2), top, margin + bigLimitX, bottom, p);

        p.setColor(getResources().getColor(R.color.question_answer_input_bg));

        // Tick marks use their own color. At the scale start the lower tick reaches into the upper
        // half of the track, otherwise it stops at the track top.
        if (this.startValue == normalArea[0]) {
            canvas.drawRect(margin - lineWidth / 2, top - gap, margin + lineWidth / 2, top + thumbSize / 2, p);
        } else {
            canvas.drawRect(margin + smallLimitX - (thumbSize / 2) - lineWidth / 2, top - gap, margin + smallLimitX - (thumbSize / 2) + lineWidth / 2, top, p);
        }
        canvas.drawRect(margin + bigLimitX - lineWidth / 2, top - gap, margin + bigLimitX + lineWidth / 2, top, p);

        p.setColor(inactiveColor);
        // The upper segment runs to the centre of the right cap, which is drawn next as the right
        // half of a circle.
        canvas.drawRect(margin + bigLimitX, top, margin + contentWidth - thumbSize / 2, bottom, p);

        rectf = new RectF(margin + contentWidth - thumbSize, top, margin + contentWidth, bottom);
        canvas.drawArc(rectf, 270, 180, true, p);

        float rangeCurrent = (currentValue - this.startValue) / range;

        // Centres the bitmap on the current value's position and clamps that centre to the track
        // ends, so values outside the scale pin the thumb to an end.
        float x = margin + contentWidth * rangeCurrent - thumbBitmap.getWidth() / 2;
        if (x < margin - thumbBitmap.getWidth() / 2) {
            x = margin - thumbBitmap.getWidth() / 2;
        }
        if (x > margin + contentWidth - thumbBitmap.getWidth() / 2) {
            x = margin + contentWidth - thumbBitmap.getWidth() / 2;
        }
        // The top of the bitmap sits at the middle of the track, so the thumb hangs below it.
        canvas.drawBitmap(thumbBitmap, x, bottom - thumbSize / 2, p);
    }

    /**
     * These setters only store values, and none of them requests a redraw.
     */
    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setNormalArea(float[] normalArea) {
        this.normalArea = normalArea;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    public boolean getIsWeight() {
        return isWeight;
    }

    /**
     * 是否是体重仪
     */
    public void setIsWeight(boolean isWeight) {
        this.isWeight = isWeight;
    }
}
