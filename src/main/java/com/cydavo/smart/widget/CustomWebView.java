/*
 * Runs WebView's own scroll handling first, then passes the same four values unchanged to the
 * listener if one is set.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports each scroll change (left, top, old left, old top) to a listener.
 */
public class CustomWebView extends WebView {

    /**
     * Null until the setter is called; while it is null, scrolls are not reported.
     */
    private BoundsChangeListener scrollChangeListener;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onBoundsChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnCustomScroolChangeListener(BoundsChangeListener listener) {
        this.scrollChangeListener = listener;
    }
}
