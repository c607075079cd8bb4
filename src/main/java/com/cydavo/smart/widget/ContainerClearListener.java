/*
 * Drops the container's animator reference when an animation ends, so the field no longer holds
 * the finished animator. Start, cancel and repeat are ignored.
 */
package com.cydavo.smart.widget;

import android.animation.Animator;

class ContainerClearListener implements Animator.AnimatorListener
{

    final CustomViewContainWebView container;

    ContainerClearListener(CustomViewContainWebView container)
    {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Android's Animator.cancel also reports onAnimationEnd, so cancelled animations are
        // cleared here as well.
        container.animator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }

}
