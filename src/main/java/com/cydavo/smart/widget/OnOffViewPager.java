/*
 * A ViewPager that catches any exception thrown while it handles or intercepts a touch, and
 * reports that event as not handled.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OnOffViewPager extends ViewPager {
    public OnOffViewPager(Context context) {
        super(context);
    }

    public OnOffViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Returning false in the catch tells the parent that this view did not consume the
            // event.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return  false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }
}
