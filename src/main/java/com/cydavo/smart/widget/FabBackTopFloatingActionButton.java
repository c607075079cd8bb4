/*
 * A floating action button whose show fades it in from transparent to opaque over 500 ms, but only
 * when it is not already visible.
 */
package com.cydavo.smart.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class FabBackTopFloatingActionButton extends FloatingActionButton{

    ObjectAnimator fadeAnimator;


    public FabBackTopFloatingActionButton(Context context) {
        super(context);
    }

    public FabBackTopFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FabBackTopFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);
            // A fade still running from an earlier call is cancelled, so two animators do not
            // drive alpha at once.
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
            fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
            fadeAnimator.setDuration(500L);
            // FabAnimatorListener is given this button so it can act on the animation's events.
            fadeAnimator.addListener(new FabAnimatorListener(this));
            fadeAnimator.start();
        }
    }


}
