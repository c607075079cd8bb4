/*
 * A RecyclerView whose touch handling can be switched off with setIsEnabled.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TempRecyclerView extends RecyclerView {
    /**
     * Starts true, so a new list responds to touch.
     */
    private boolean touchEnabled = true;

    public TempRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TempRecyclerView(Context context) {
        this(context, null);
    }

    public TempRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // touches are ignored while the list is disabled
        return touchEnabled ? super.onTouchEvent(e) : false;
    }

    /**
     * Reports the touch flag instead of the standard enabled state, so setEnabled does not change
     * what this returns.
     */
    @Override
    public boolean isEnabled() {
        return touchEnabled;
    }

    public void setIsEnabled(boolean enable) {
        touchEnabled = enable;
    }
}
