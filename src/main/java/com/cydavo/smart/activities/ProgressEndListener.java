package com.cydavo.smart.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Goes on to the main screen when the boot countdown has run out. A cancelled countdown (ad page
 * opened, or screen destroyed) does not navigate: cancel() also ends the animator.
 */
class ProgressEndListener extends AnimatorListenerAdapter {
    final AdActivity activity;
    private boolean cancelled;

    ProgressEndListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled || activity.isFinishing()) {
            return;
        }
        activity.isAnimationDone = true;
        activity.navigateToMain();
    }
}
