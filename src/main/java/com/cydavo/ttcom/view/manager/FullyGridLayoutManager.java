package com.cydavo.ttcom.view.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 根据子view的测量结果确定自身尺寸的布局管理器
 */
@Deprecated
public class FullyGridLayoutManager extends GridLayoutManager {
    private int[] childSize = new int[2];

    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context   Current context, will be used to access resources.
     * @param spanCount The number of columns in the grid
     */
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * @param context      Current context, will be used to access resources.
     * @param spanCount    The number of columns or rows in the grid
     * @param orientation  Layout orientation. Should be {@link #HORIZONTAL} or {@link
     *                     #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();

        // Only the first item of each line (i % span == 0) adds to the stacking axis, and the
        // cross axis takes item 0's size. For span 3 and seven items 40 tall in vertical layout,
        // lines start at 0, 3 and 6, giving a height of 120. span must not be zero, or % throws.
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSize);

            // 水平排列
            if (getOrientation() == HORIZONTAL) {
                width = (i % span == 0) ? width + childSize[0] : width;
                height = (i == 0) ? childSize[1] : height;
            }
            // 垂直排列
            else {
                height = (i % span == 0) ? height + childSize[1] : height;
                width = (i == 0) ? childSize[0] : width;
            }
        }
        // EXACTLY replaces the computed size and then falls through to break. AT_MOST and
        // UNSPECIFIED keep the summed size, with no clamp to the spec size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:  // must
                width = widthSize;
            case View.MeasureSpec.AT_MOST:  // mostly
            case View.MeasureSpec.UNSPECIFIED:  // not recommend
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:  // must
                height = heightSize;
            case View.MeasureSpec.AT_MOST:  // mostly
            case View.MeasureSpec.UNSPECIFIED:  // not recommend
                break;
        }
        // 保存测量结果
        setMeasuredDimension(width, height);
    }

    /**
     * Does nothing unless position is below getItemCount(). Exceptions are printed and swallowed, leaving
     * childSize with the previous values.
     */
    private void measureChild(RecyclerView.Recycler recycler,
                              int position,
                              int parentSize,
                              int selfSize,
                              int[] childSize) {
        if (position < getItemCount()) {
            try {
                View child = recycler.getViewForPosition(position);
                if (child != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

                    final int widthSpec = ViewGroup.getChildMeasureSpec(
                            parentSize,
                            this.getPaddingLeft() + this.getPaddingRight(),
                            lp.width);
                    final int heightSpec = ViewGroup.getChildMeasureSpec(
                            selfSize,
                            this.getPaddingTop() + this.getPaddingBottom(),
                            lp.height);
                    child.measure(widthSpec, heightSpec);
                    // Sizes include the child's margins.
                    childSize[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    childSize[1] = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                    recycler.recycleView(child);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
