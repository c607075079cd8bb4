/*
 * On each bounds change, hides the floating button when the web view is at the top. Otherwise it
 * shows the button and restarts a 3 s timer that fades it out.
 */
package com.cydavo.smart.widget;

import com.cydavo.ttutil.log.Logger;

class WebViewScrollListener implements BoundsChangeListener
{
    final CustomViewContainWebView container;

    WebViewScrollListener(CustomViewContainWebView container)
    {
        this.container = container;
    }

    @Override
    public void onBoundsChanged(int width, int x, int y, int max)
    {
        try
        {
            if(container.webView.getScrollY() == 0)
            {
                container.fadeOut(container.fab);
            }
            else
            {
                container.fadeIn(container.fab);
                // Removing pending message 1 before posting a new one makes only the latest scroll
                // count, so the fade comes 3 s after scrolling stops.
                container.handler.removeMessages(1);
                container.handler.sendEmptyMessageDelayed(1 , 3000);
            }
        }
        catch(Exception ex)
        {
            // Errors are logged, not rethrown, so a failure here never reaches the caller of
            // onBoundsChanged.
            Logger.logError(CustomViewContainWebView.TAG, ex.toString(), ex);
        }
    }
}
