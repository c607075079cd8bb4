package com.cydavo.scale.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Restarts the pulse when it ends, so it keeps beating while the screen is open.
 */
class AnimatorRepeatListener extends AnimatorListenerAdapter {
    final HoldBabyWeighing activity;
    final AnimatorSet animatorSet;

    AnimatorRepeatListener(HoldBabyWeighing activity, AnimatorSet animatorSet) {
        this.activity = activity;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.isFinishing()) {
            animatorSet.start();
        }
    }
}
