/*
 * Builds a tab-like strip in code: a white RelativeLayout holding a horizontal LinearLayout of
 * item views, plus an indicator pinned to the bottom. Callers must set an item width first, or
 * setIndicatorView and animateTo return without effect. animateTo runs a 200 ms animator, and its
 * update listener feeds each value into setIndicatorOffset, which moves the indicator through its
 * left margin. indicatorX keeps the last offset, so the next animation starts there.
 */
package com.cydavo.smart.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydavo.smart.R;

public class TrackIndicatorView
{
    private RelativeLayout rootLayout;
    private LinearLayout innerLayout;
    private View slider;
    /**
     * The last offset applied, in pixels. It starts at 0 and is where the next animateTo begins.
     */
    private float indicatorX;
    private View indicator;
    /**
     * The pixel width of each item and of the indicator. 0 means unset, which makes
     * setIndicatorView and animateTo return early.
     */
    private int itemWidth = 0;

    private Context context;

    public TrackIndicatorView(Context context)
    {
        this.context = context;
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

        //设置Layout padding
        rootLayout.setPadding(dpToPx(10), 0, dpToPx(18), 0);

        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);

        slider = new View(context);
    }

    public RelativeLayout getRootLayout()
    {
        return rootLayout;
    }

    public void clearViews()
    {
        // Before the first addView there is no inner layout, so there is nothing to clear.
        if(innerLayout != null)
        {
            innerLayout.removeAllViews();
        }
    }

    public void addView(View view)
    {
        // The inner layout is created on first use. setIndicatorView re-adds the indicator last,
        // so it draws above the items.
        if(innerLayout == null)
        {
            createInnerLayout();
        }

        innerLayout.addView(view);
    }

    private void createInnerLayout()
    {
        innerLayout = new LinearLayout(context);
        innerLayout.setPadding(dpToPx(4), 0, 0, 0);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(innerLayout, params);
    }

    public View getItemView(int index)
    {
        // Returns null for an index out of range, and throws before any addView has created the
        // inner layout.
        return innerLayout.getChildAt(index);
    }

    public View getInnerChildView(int index)
    {
        // Expects each item to be a LinearLayout whose first child is also a LinearLayout. Any
        // other structure throws ClassCastException.
        return ((LinearLayout)((LinearLayout)innerLayout.getChildAt(index)).getChildAt(0)).getChildAt(0);
    }

    //设置indicator 偏移
    void setIndicatorOffset(float value)
    {
        indicatorX = value;


        // Needs setIndicatorView to have stored an indicator first, or this throws
        // NullPointerException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)indicator.getLayoutParams();
        // The float is truncated toward zero, so 57.9 becomes a 57 px margin.
        params.leftMargin = (int)indicatorX;
        indicator.setLayoutParams(params);
    }


    public void animateTo(int index)
    {
        if (itemWidth == 0 || indicator == null) {
            return;
        }

        // For example, with itemWidth 100, 8 dp equal to 16 px and index 2, the end is 200 + 3*16
        // = 248 px.
        float endValue = itemWidth * index + (index + 1) * dpToPx(8);
        // The animation starts from the last applied offset, so one begun mid-way continues from
        // the indicator's current place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(slider, "translationX", indicatorX , endValue);

        animator.addUpdateListener(new IndicatorUpdateListener(this));
        animator.setDuration(200);
        animator.start();
    }

    public void setIndicatorView(View indicatorView)
    {
        if(indicatorView == null || this.itemWidth == 0)
        {
            return;
        }
        indicator = indicatorView;
        // Keeps the height the caller gave. The view must already have layout params, or this
        // throws.
        int height = indicator.getLayoutParams().height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth , height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(dpToPx(18), 0, 0, 0);
        indicator.setLayoutParams(params);
        // Removing the view first avoids adding it twice, which would throw, and places it last
        // among the root's children.
        rootLayout.removeView(indicator);
        rootLayout.addView(indicator);
    }

    public void setItemWidth(int width)
    {
        this.itemWidth = width;
    }

    private int dpToPx(int dpValue)
    {
        // The result is truncated, so 18 dp at density 2.75 is 49.5 and becomes 49 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }


}
