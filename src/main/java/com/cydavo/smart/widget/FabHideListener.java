/*
 * Finishes a fade-out of the floating action button. When the animation ends, it clears the
 * container's animator reference and sets the button to GONE, so it takes no space and gets no
 * touches. Start, cancel and repeat are ignored.
 */
package com.cydavo.smart.widget;

import android.animation.Animator;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

class FabHideListener implements Animator.AnimatorListener
{

    final CustomViewContainWebView container;

    final FloatingActionButton fab;

    FabHideListener(CustomViewContainWebView container , FloatingActionButton fab)
    {
        this.container = container;
        this.fab = fab;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        container.animator = null;
        // The button is hidden only at the end, so the fade stays visible while it runs.
        // Animator.cancel also reports end, so a cancelled fade still hides it.
        fab.setVisibility(View.GONE);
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
