/*
 * Draws a row of evenly spaced dots across the view's width, plus an optional highlighted dot at
 * selectedIndex. The constructor reads from the styled attributes the dot and selected styles,
 * each either a color or a drawable, along with the size, spacing, index and duration. onMeasure
 * fixes the height to one dot plus padding and computes how many dots fit and the leftover edge
 * offset, and onDraw uses both to place each dot. tickRunnable holds a DottedProgressBarTicker
 * built with this view.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cydavo.smart.R;

public class DottedProgressBar extends View {
    private final float dotSize;
    private final float dotSpacing;
    private int dotColor;
    private int selectedColor;
    private boolean showSelected;
    private boolean useSelectedDrawable = false;
    private boolean useDotDrawable = false;
    private Drawable selectedDrawable;
    private Drawable dotDrawable;

    private Paint paint;
    /**
     * Set in onMeasure by computeDotCount. It is zero until the first measure, so no dots are
     * drawn before that.
     */
    int dotCount;
    int selectedIndex;
    final int animationDuration;
    Handler handler;
    Runnable tickRunnable = new DottedProgressBarTicker(this);
    //edge offset is the gap space between the end dot and the end of view.
    private int edgeOffset;

    public DottedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DottedProgressBar, 0, 0);
        showSelected = false;
        handler = new Handler();

        try {
            TypedValue tv = new TypedValue();
            // The value at index 3 sets the selected dot. A color literal is used directly. A
            // string type, which a reference to a drawable file resolves to, is loaded as a
            // drawable. Any other type leaves the color at 0 and the drawable flag false.
            a.getValue(3, tv);

            // Check whether we have been given a color or a drawable.
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                useSelectedDrawable = false;
                selectedColor = tv.data;
            } else if (tv.type == TypedValue.TYPE_STRING) {
                useSelectedDrawable = true;
                selectedDrawable = getResources().getDrawable(tv.resourceId);
            }

            // The same check for index 2 sets the unselected dots.
            a.getValue(2, tv);

            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                useDotDrawable = false;
                dotColor = tv.data;
            } else if (tv.type == TypedValue.TYPE_STRING) {
                useDotDrawable = true;
                dotDrawable = getResources().getDrawable(tv.resourceId);
            }

            // Dot size defaults to 5 px and spacing to 10 px when the attributes are absent.
            dotSize = a.getDimensionPixelSize(4, 5);
            dotSpacing = a.getDimensionPixelSize(5, 10);
            selectedIndex = a.getInteger(7, 0);
            animationDuration = a.getInt(6, 500);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // first draw unselected dots over the width of the view

        for (int i = 0; i < dotCount; i++) {
            // Each dot fills a dotSize square. Slot i starts at padding plus edgeOffset plus half
            // a spacing, then steps by dotSize plus dotSpacing. Example: size 5, spacing 10 and
            // edgeOffset 5 give left edges at paddingLeft plus 10, 25 and 40.
            int x = (int) (getPaddingLeft() + edgeOffset + (dotSpacing / 2) + (i * (dotSpacing + dotSize)));
            if (useDotDrawable) {
                dotDrawable.setBounds(x, getPaddingTop(), (int) (x + dotSize), getPaddingTop() + (int) dotSize);
                dotDrawable.draw(canvas);
            } else {
                paint.setColor(dotColor);
                // The circle's centre is the middle of the same square a drawable would fill.
                canvas.drawCircle(x + dotSize / 2, getPaddingTop() + dotSize / 2, dotSize / 2, paint);
            }
        }
        // draw the selected dot.
        if (showSelected) {
            // The selected dot uses the same slot formula at selectedIndex and is drawn over the
            // plain dot there.
            int x = (int) (getPaddingLeft() + edgeOffset + (dotSpacing / 2) + (selectedIndex * (dotSpacing + dotSize)));
            if (useSelectedDrawable) {
                selectedDrawable.setBounds(x, getPaddingTop(), (int) (x + dotSize), getPaddingTop() + (int) dotSize);
                selectedDrawable.draw(canvas);
            } else {
                paint.setColor(selectedColor);
                canvas.drawCircle(x + dotSize / 2, getPaddingTop() + dotSize / 2, dotSize / 2, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // We got the width, e.g "match_parent" or "500dp"
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The width for drawing dots
        int dotDrawWidth = parentWidth - getPaddingLeft() - getPaddingRight();
        // The height for drawing dots
        int dotDrawHeight = parentHeight - getPaddingTop() - getPaddingBottom();
        // The view is as tall as one dot plus the vertical padding
        int desiredMeasuredHeight = getPaddingTop() + getPaddingBottom() + (int) dotSize;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height ignores heightMeasureSpec, and this call overrides what super.onMeasure set.
        setMeasuredDimension(parentWidth, desiredMeasuredHeight);

        // compute how many dots fit in the available width
        dotCount = computeDotCount(dotDrawWidth);
    }

    private int computeDotCount(int pixelWidthPerPart) {
        // Counts the whole slots of dotSize plus dotSpacing that fit, and uses half the remainder
        // as the left offset so the row is centred. Example: width 100, size 5 and spacing 10 give
        // 6 dots with a remainder of 10, so edgeOffset is 5.
        int parts = (int) (pixelWidthPerPart / (dotSize + dotSpacing));
        edgeOffset = (int) (pixelWidthPerPart % (dotSize + dotSpacing) / 2);
        return parts;
    }

}
