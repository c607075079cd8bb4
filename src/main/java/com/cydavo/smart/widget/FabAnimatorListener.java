/*
 * Resets FabBackTopFloatingActionButton after its fade animation; only the end callback acts,
 * while start, cancel and repeat do nothing.
 */
package com.cydavo.smart.widget;

import android.animation.Animator;

/**
 * Clears the fade-in animator of FabBackTopFloatingActionButton once it ends.
 */
class FabAnimatorListener implements Animator.AnimatorListener {

    final FabBackTopFloatingActionButton button;

    FabAnimatorListener(FabBackTopFloatingActionButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Releases the finished animator before the alpha is pinned.
        button.fadeAnimator = null;
        // Fully opaque, whatever alpha the last frame left.
        button.setAlpha(1f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
