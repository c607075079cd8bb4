/*
 * Linear layout manager that sizes itself to its content instead of relying on auto-measure.
 * onMeasure measures every item through measureChild and sums their sizes along the orientation.
 * The cross-axis size comes from the first item alone, and an EXACTLY spec from the parent
 * overrides either total. childSize is shared output: measureChild writes it and onMeasure reads
 * it straight after.
 */
package com.cydavo.ttcom.view.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 根据子view的测量结果确定自身尺寸的布局管理器
 */
@Deprecated
public class FullyLinearLayoutManager extends LinearLayoutManager {
    private int[] childSize = new int[2];

    /**
     * Fully Linear Layout Manager Creates a vertical FullyLinearLayoutManager
     *
     * @param context Current context, will be used to access resources.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Returning false makes RecyclerView route measuring through the onMeasure override below.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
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

        for (int i = 0; i < count; i++) {
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Horizontal: the width is left UNSPECIFIED so each item takes its natural width,
                // while the parent's height spec bounds it.
                measureChild(recycler,
                        i,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        heightSpec,
                        childSize);
                width += childSize[0];
                // The cross size comes from item 0 only: heights of 40 then 80 give a height of
                // 40.
                height = (i == 0) ? childSize[1] : height;
            } else {
                measureChild(recycler,
                        i,
                        widthSpec,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        childSize);
                // Vertical items stack, so heights of 30, 50 and 20 give 100.
                height += childSize[1];
                width = (i == 0) ? childSize[0] : width;
            }

        }
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:  // must
                // Falls through to break; AT_MOST and UNSPECIFIED keep the summed size.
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

    private void measureChild(RecyclerView.Recycler recycler,
                              int position,
                              int parentSize,
                              int selfSize,
                              int[] childSize) {
        try {
            // 通过recycler拿到view
            View child = recycler.getViewForPosition(position);
            if (child != null) {
                // GONE items add nothing to either total.
                if (child.getVisibility() == View.GONE) {
                    childSize[0] = childSize[1] = 0;
                    return;
                }
                // The layout manager's measureChild also records the item decoration insets, which
                // the decoration getters below read.
                super.measureChild(child, 0, 0);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // 计算子控件的spec，包含了对child的期望值和父容器的spec值
                final int widthSpec = ViewGroup.getChildMeasureSpec(
                        parentSize,
                        this.getPaddingLeft()
                                + this.getPaddingRight()
                                + getLeftDecorationWidth(child)
                                + getRightDecorationWidth(child),
                        lp.width);
                // As with the width, vertical padding and decoration heights are subtracted from
                // the offered space before lp.height is applied.
                final int heightSpec = ViewGroup.getChildMeasureSpec(
                        selfSize,
                        this.getPaddingTop()
                                + this.getPaddingBottom()
                                + getTopDecorationHeight(child)
                                + getBottomDecorationHeight(child),
                        lp.height);
                // 调用view的measure方法，会触发view的onMeasure方法
                child.measure(widthSpec, heightSpec);
                // The decorated size already includes the insets; margins are added on top.
                childSize[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
                childSize[1] = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
                // 将view交还recycler
                recycler.recycleView(child);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, leaving childSize with the previous item's
            // values.
            e.printStackTrace();
        }
    }
}
