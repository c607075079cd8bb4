/*
 * Scrolls the container's web view back to the top on click and keeps its horizontal scroll.
 * scrollTo jumps there at once, with no animation.
 */
package com.cydavo.smart.widget;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener
{
    final CustomViewContainWebView container;

    ScrollToTopClickListener(CustomViewContainWebView container)
    {
        this.container = container;
    }

    @Override
    public void onClick(View v)
    {
        container.webView.scrollTo(
                container.webView.getScrollX() ,
                0
        );
    }
}
