/*
 * Measures each tile exactly to its cell count times the cell size, and places it at its cell
 * index times the cell size. Tiles added by setList get this layout as their long-click listener.
 * A long press stores the tile in dragging, after which onInterceptTouchEvent takes the gesture
 * and onTouchEvent moves the tile by translation. On release, drop exchanges grid positions with a
 * matching tile, clears the translation and requests a new layout.
 */
package com.cydavo.smart.widget.freesizedraggablelayout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays tiles out on a grid of unitWidthNum columns by unitHeightNum rows that fills the view.
 * A long press picks a tile up; dropping it on a tile of the same size swaps the two places.
 */
public class FreeSizeDraggableLayout extends FrameLayout implements View.OnLongClickListener {

    /**
     * Columns and rows of the grid; both divide the measured size, so they must stay above zero.
     */
    private int unitWidthNum = 1;
    private int unitHeightNum = 1;
    private final List<DraggableItem> items = new ArrayList<>();
    /**
     * The picked-up tile, or null when no drag is in progress; set by onLongClick and cleared by
     * drop.
     */
    private DraggableItem dragging;
    /**
     * Touch point of the latest ACTION_DOWN; move offsets are measured from it.
     */
    private float downX;
    private float downY;

    public FreeSizeDraggableLayout(Context context) {
        super(context);
    }

    public FreeSizeDraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeSizeDraggableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUnitWidthNum(int unitWidthNum) {
        this.unitWidthNum = unitWidthNum;
        requestLayout();
    }

    public void setUnitHeightNum(int unitHeightNum) {
        this.unitHeightNum = unitHeightNum;
        requestLayout();
    }

    /**
     * Replaces the tiles with the given ones, in list order.
     */
    public void setList(List<DraggableItem> list) {
        removeAllViews();
        items.clear();
        // The caller's list is copied, but the tiles themselves are shared and their positions
        // change on drops.
        items.addAll(list);
        for (DraggableItem item : items) {
            addView(item.getView());
            item.getView().setOnLongClickListener(this);
        }
        requestLayout();
    }

    /**
     * Returns the live list, so it shows the positions after each swap.
     */
    public List<DraggableItem> getList() {
        return items;
    }

    private int unitWidth() {
        // Integer division: a 1000-pixel width over 3 columns gives 333-pixel cells, leaving 1
        // pixel unused on the right.
        return getMeasuredWidth() / unitWidthNum;
    }

    private int unitHeight() {
        return getMeasuredHeight() / unitHeightNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The spec sizes are taken as given, whatever the mode, so the grid fills the offered
        // space.
        setMeasuredDimension(width, height);
        for (DraggableItem item : items) {
            item.getView().measure(
                    MeasureSpec.makeMeasureSpec(item.getWidthNum() * unitWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(item.getHeightNum() * unitHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (DraggableItem item : items) {
            int l = item.getPosition().x * unitWidth();
            int t = item.getPosition().y * unitHeight();
            item.getView().layout(l, t, l + item.getWidthNum() * unitWidth(), t + item.getHeightNum() * unitHeight());
        }
    }

    /**
     * Consumes the long click only for a tile of this layout; bringToFront draws it above the
     * others while it moves.
     */
    @Override
    public boolean onLongClick(View v) {
        for (DraggableItem item : items) {
            if (item.getView() == v) {
                dragging = item;
                v.bringToFront();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // On UP or CANCEL the drop runs at once, so the tile settles on this same event.
        if (dragging != null && (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            return onTouchEvent(ev);
        }
        // Once a tile is picked up, returning true takes the rest of the gesture away from the
        // child.
        return dragging != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The tile follows the finger from the down point, while its grid position stays
                // the old cell until the drop.
                dragging.getView().setTranslationX(event.getX() - downX);
                dragging.getView().setTranslationY(event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                drop(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // Negative coordinates make drop skip every candidate, so a cancelled drag only
                // returns the tile to its place.
                drop(-1, -1);
                break;
        }
        return true;
    }

    /**
     * Swaps the dragged tile with the same-sized tile under (x, y), if any; the dragged tile
     * returns to a grid place either way.
     */
    private void drop(float x, float y) {
        // With 300-pixel cells, a release at (650, 310) gives column 2, row 1.
        int column = (int) (x / unitWidth());
        int row = (int) (y / unitHeight());
        for (DraggableItem item : items) {
            if (item == dragging || x < 0 || y < 0) {
                continue;
            }
            // A 2x1 tile at (1,0) covers columns 1 and 2 of row 0, so a drop in either cell hits
            // it.
            boolean under = column >= item.getPosition().x && column < item.getPosition().x + item.getWidthNum()
                    && row >= item.getPosition().y && row < item.getPosition().y + item.getHeightNum();
            if (under && item.getWidthNum() == dragging.getWidthNum() && item.getHeightNum() == dragging.getHeightNum()) {
                Point position = item.getPosition();
                // Only the Point objects are exchanged, and tiles of other sizes stay where they
                // are.
                item.setPosition(dragging.getPosition());
                dragging.setPosition(position);
                break;
            }
        }
        // Clearing the translation and requesting a layout puts both tiles onto their new cells.
        dragging.getView().setTranslationX(0);
        dragging.getView().setTranslationY(0);
        dragging = null;
        requestLayout();
    }
}
