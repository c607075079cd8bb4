package com.cydavo.smart.widget;

/**
 * The bounds change listener.
 */
public interface BoundsChangeListener{
    /**
     * Called when the bounds changed.
     *
     * @param left   View的left
     * @param top    View的top
     * @param right  View的right
     * @param bottom View的bottom
     */
    void onBoundsChanged(int left, int top, int right, int bottom);
}
