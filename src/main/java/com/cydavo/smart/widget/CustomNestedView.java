/*
 * NestedScrollView that passes the new vertical offset of each scroll change to an optional
 * listener through onIndexChanged, before the base class handles the change.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CustomNestedView extends NestedScrollView {
    private SelectionListener scrollListener;

    public void setOnNestedScrollListener(SelectionListener selectionListener) {
        this.scrollListener = selectionListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With no listener set, scroll changes go straight to the base class.
        if (scrollListener != null) {
            scrollListener.onIndexChanged(t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public CustomNestedView(Context context) {
        super(context);
    }

    public CustomNestedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
