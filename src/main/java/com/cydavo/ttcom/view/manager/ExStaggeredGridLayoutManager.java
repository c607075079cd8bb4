/*
 * Staggered grid layout manager that sizes itself to its content. onMeasure measures every item
 * through measureChild, drops each size into the currently shortest column, and takes the tallest
 * column as its extent along the scroll axis. The other axis is zero unless the parent spec is
 * EXACTLY. columnHeights is rebuilt on each measure, and childSize is reused as the output of
 * every measureChild call.
 */
package com.cydavo.ttcom.view.manager;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * child size
     **/
    private int[] childSize = new int[2];

    /**
     * 存放每一列高度
     **/
    private int[] columnHeights;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width, height;

        // 子项总数
        int rows = getItemCount();
        // 初始化
        columnHeights = new int[getSpanCount()];

        /**循环测量child*/
        for (int i = 0; i < rows; i++) {
            // Both specs are UNSPECIFIED, so each child measures to its own wanted size. If
            // measuring throws, childSize keeps the previous item's values and those are counted
            // instead.
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSize);

            // 竖向
            if (getOrientation() == VERTICAL) {
                // Greedy placement with two spans and item heights 100, 60 and 50: the columns go
                // [100, 0], then [100, 60], then [100, 110], so the height is 110.
                columnHeights[findShortestColumn(columnHeights)] += childSize[1];
            }
            // 横向
            else {
                columnHeights[findShortestColumn(columnHeights)] += childSize[0];
            }
        }

        if (getOrientation() == VERTICAL) {
            // The cross-axis size is zero here and only becomes real when the matching spec below
            // is EXACTLY.
            width = 0;
            height = findMaxHeight(columnHeights);
        } else {
            width = findMaxHeight(columnHeights);
            height = 0;
        }

        // EXACTLY takes the parent's size and then falls through to break; under AT_MOST or
        // UNSPECIFIED the computed content size is kept.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:  // must
                height = heightSize;
            case View.MeasureSpec.AT_MOST:  //  mostly
            case View.MeasureSpec.UNSPECIFIED: // not recommend
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 测量子view的宽度和高度
     *
     * @param position   需要测量的子view的位置
     */
    private void measureChild(RecyclerView.Recycler recycler,
                              int position,
                              int parentSize,
                              int selfSize,
                              int[] childSize) {
        // Does nothing unless position is below getItemCount().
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
                    // Margins are added so that the column totals cover the full space each item
                    // takes.
                    childSize[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    childSize[1] = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                    // Recycled so that the layout pass after measuring can reuse the same view.
                    recycler.recycleView(child);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 找到最大的高度
     */
    private int findMaxHeight(int[] columnHeights) {
        // Seeded from index 0, so at least one span is required.
        int result = columnHeights[0];
        for (int h : columnHeights) {
            result = h > result ? h : result;
        }
        return result;
    }

    /**
     * 找到最短的那一列
     */
    private int findShortestColumn(int[] columnHeights) {
        int result = columnHeights[0];
        int position = 0;
        for (int i = 0; i < columnHeights.length; i++) {
            // Strict less-than sends ties to the lowest index, so equal columns fill in index
            // order.
            if (columnHeights[i] < result) {
                result = columnHeights[i];
                position = i;
            }
        }
        return position;
    }

}
