/*
 * Fades the container's floating button out whenever a message arrives. It ignores the message's
 * what and contents.
 */
package com.cydavo.smart.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler
{
    final CustomViewContainWebView container;

    ScrollHandler(CustomViewContainWebView container)
    {
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg)
    {
        container.fadeOut(container.fab);
    }
}
