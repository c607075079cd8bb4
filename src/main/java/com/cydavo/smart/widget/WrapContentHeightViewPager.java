/*
 * ViewPager whose height fits its tallest attached page. Its touch handling swallows any exception
 * thrown by the base class.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 *
 * 自适应高度的{@link ViewPager}
 *
 */
public class WrapContentHeightViewPager extends ViewPager{

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Any exception from the base handler is discarded, and returning false reports the event
        // as not consumed.
        try {

            return super.onTouchEvent(ev);

        } catch (Exception ex) {
        }

        return false;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // As in onTouchEvent, an exception here means the event is reported as not intercepted.
        try

        {

            return super.onInterceptTouchEvent(ev);

        }

        catch (Exception ex)

        {

        }

        return false;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with the pager's width spec and an unbounded height to get
            // its natural height; children of 120 and 200 px give 200. With no children, the
            // height stays 0.
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height)
                height = h;
        }

        // The largest child height is imposed as an exact height before the base class measures.
        int newHeigthMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, newHeigthMeasureSpec);
    }
}
