package com.cydavo.smart.activities;

import android.animation.ValueAnimator;
import android.content.Intent;

/**
 * Drives LoadStepsActivity's ring from 0 to 100 percent; at 100 the home screen opens and the
 * loading screen closes.
 */
class LoadStepsProgressListener implements ValueAnimator.AnimatorUpdateListener {

    final LoadStepsActivity activity;

    LoadStepsProgressListener(LoadStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        activity.progressBar.setProgress(value);
        activity.stepsTextView.setText(value + "%");
        if (value >= 100 && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        }
    }
}
