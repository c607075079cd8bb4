/*
 * A DrawerLayout whose touch interception catches any exception the base class throws, prints its
 * stack trace and reports the event as not intercepted.
 */
package com.cydavo.hellochart.view.hack;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyDrawerLayout extends DrawerLayout {

    public HackyDrawerLayout(Context context){
        super(context);
    }

    public HackyDrawerLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public HackyDrawerLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false when the base call fails means the layout does not take over the
        // gesture, so the event continues to the child views.
        try {
            return super.onInterceptTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }
}
