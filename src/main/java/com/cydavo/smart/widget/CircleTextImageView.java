/*
 * Draws in four layers from back to front: the fill circle, the image clipped to the inner circle,
 * centred text, then the border ring, all sized from the padded content box. Colours and sizes
 * live in fields that the setters change before they request a redraw.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: a filled circle, the image clipped to the circle, optional centred text (such as
 * a member's initials) and an optional border ring.
 */
public class CircleTextImageView extends ImageView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    private String text;
    private int textColor = Color.WHITE;
    /**
     * TRANSPARENT, the default, skips the background circle entirely.
     */
    private int fillColor = Color.TRANSPARENT;
    private int borderColor = Color.WHITE;
    /**
     * 0 draws no ring and lets the image use the full radius.
     */
    private int borderWidth = 0;

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_CROP scales the image to cover the view, so the clip circle is filled edge to
        // edge.
        setScaleType(ScaleType.CENTER_CROP);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The circle fits the smaller side of the padded box, and the border takes its outer
        // borderWidth. Example: 100 × 80 content with border 4 gives radius 40 and innerRadius 36.
        float radius = Math.min(width, height) / 2f;
        float innerRadius = radius - borderWidth;

        if (fillColor != Color.TRANSPARENT) {
            fillPaint.setColor(fillColor);
            canvas.drawCircle(cx, cy, innerRadius, fillPaint);
        }

        if (getDrawable() != null) {
            // The clip is saved and restored so that it limits only the image, not the text and
            // border drawn after it.
            int save = canvas.save();
            clipPath.reset();
            clipPath.addCircle(cx, cy, innerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        }

        if (!TextUtils.isEmpty(text)) {
            textPaint.setColor(textColor);
            // Text height follows the circle: innerRadius 36 gives size 28.8.
            textPaint.setTextSize(innerRadius * 0.8f);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // ascent is negative, so this lowers the baseline by half the glyph height: ascent -20
            // and descent 5 put it 7.5 below cy.
            float baseline = cy - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }

        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // Drawn last so it sits on top. The stroke is centred on its path, so radius 40 and
            // width 4 give a path at 38 spanning 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextColorResource(int colorRes) {
        setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setFillColorResource(int colorRes) {
        setFillColor(getContext().getResources().getColor(colorRes));
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }
}
