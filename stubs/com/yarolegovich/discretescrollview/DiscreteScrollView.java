// Stand-in for the discrete-scrollview library's com.yarolegovich.discretescrollview.DiscreteScrollView (not
// served here): a horizontal RecyclerView wheel that snaps one item to its centre. The centred item is the
// current item; scroll-state listeners hear a scroll start, its progress towards the next item and its end,
// and item-changed listeners hear each new current item (also after the first layout and after
// scrollToPosition). An item transformer is applied to every item on each scroll.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private final List<ScrollStateChangeListener> scrollStateListeners = new ArrayList<>();
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private SnapHelper snapHelper;
    private DiscreteScrollItemTransformer itemTransformer;
    private int transitionTimeMillis = 150;
    private int currentPosition = NO_POSITION;
    private int notifiedPosition = NO_POSITION;
    private int pendingPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The wheel is always horizontal in this stub, because the attributes go only to
        // RecyclerView and an orientation set in the layout has no effect. The library reads its
        // orientation attribute and can also scroll vertically.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        View child = getChildAt(0);
                        int itemWidth = child != null && child.getWidth() > 0 ? child.getWidth() : Math.max(1, dx);
                        return (int) Math.ceil((float) transitionTimeMillis * Math.abs(dx) / itemWidth);
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        // This stub does not override setLayoutManager, so a caller can replace this manager and
        // lose the per-item smooth-scroll timing. The library's view throws when it is given any
        // layout manager other than its own.
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        setSlideOnFling(false);
        addOnScrollListener(new WheelScrollListener());
    }

    /** true lets a fling run past several items before snapping; false moves one item per fling. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /** The time a smooth scroll takes per item. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollStateListeners.add(listener);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    /** Centres the item at once; item-changed listeners hear it after the next layout. */
    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        currentPosition = position;
        layoutManager.scrollToPositionWithOffset(position, 0);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = layoutManager.getChildCount() > 0 ? layoutManager.getChildAt(0) : null;
        if (child != null && child.getWidth() > 0) {
            // Side padding of half the free width lets the first and last items reach the centre.
            final int side = Math.max(0, (getWidth() - child.getWidth()) / 2);
            if (getPaddingLeft() != side || getPaddingRight() != side) {
                // Changed after this layout pass, which then runs again with the new padding.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setPadding(side, getPaddingTop(), side, getPaddingBottom());
                        if (pendingPosition != NO_POSITION) {
                            layoutManager.scrollToPositionWithOffset(pendingPosition, 0);
                        }
                    }
                });
                return;
            }
        }
        pendingPosition = NO_POSITION;
        updateCurrentPosition();
        applyItemTransformation();
        notifyCurrentItemChanged();
    }

    private int centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    private View findCenterView() {
        View closest = null;
        int best = Integer.MAX_VALUE;
        int center = centerX();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    private void updateCurrentPosition() {
        View center = findCenterView();
        if (center != null) {
            currentPosition = getChildAdapterPosition(center);
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        int center = centerX();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int width = Math.max(1, child.getWidth());
            float position = ((child.getLeft() + child.getRight()) / 2f - center) / width;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItemChanged() {
        if (currentPosition == NO_POSITION || currentPosition == notifiedPosition) {
            return;
        }
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        if (holder == null) {
            return;
        }
        notifiedPosition = currentPosition;
        for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, currentPosition);
        }
    }

    private class WheelScrollListener extends OnScrollListener {
        private int startPosition = NO_POSITION;

        @Override
        @SuppressWarnings("unchecked")
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == SCROLL_STATE_DRAGGING || (newState == SCROLL_STATE_SETTLING && startPosition == NO_POSITION)) {
                if (startPosition == NO_POSITION) {
                    startPosition = currentPosition;
                    ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
                    if (holder != null) {
                        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                            listener.onScrollStart(holder, currentPosition);
                        }
                    }
                }
            } else if (newState == SCROLL_STATE_IDLE) {
                updateCurrentPosition();
                startPosition = NO_POSITION;
                ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
                if (holder != null) {
                    for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                        listener.onScrollEnd(holder, currentPosition);
                    }
                }
                notifyCurrentItemChanged();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            applyItemTransformation();
            if (startPosition == NO_POSITION || dx == 0) {
                return;
            }
            View startView = layoutManager.findViewByPosition(startPosition);
            if (startView == null || startView.getWidth() == 0) {
                return;
            }
            // How far the start item has moved off centre, in item widths; negative towards the next item.
            float offset = (centerX() - (startView.getLeft() + startView.getRight()) / 2f) / startView.getWidth();
            int newPosition = offset >= 0 ? startPosition + 1 : startPosition - 1;
            ViewHolder currentHolder = findViewHolderForAdapterPosition(startPosition);
            ViewHolder newHolder = findViewHolderForAdapterPosition(newPosition);
            float scrollPosition = -Math.max(-1f, Math.min(1f, offset));
            for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                listener.onScroll(scrollPosition, startPosition, newPosition, currentHolder, newHolder);
            }
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        /** scrollPosition runs from 0 towards -1 (moving to the next item) or 1 (to the previous one). */
        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
