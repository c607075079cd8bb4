/*
 * Animates the steps display. The animated ratio drives the progress bar, the step count text and
 * the chart's high-point alpha.
 */
package com.cydavo.smart.activities;

import android.animation.ValueAnimator;

/**
 * 步数变化的回调事件
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DailyStepsActivity activity;
    final float start;
    final float end;

    ProgressUpdateListener(DailyStepsActivity activity, float start, float end) {
        this.activity = activity;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float ratio = (Float) animation.getAnimatedValue();
        // Example with start 8000, end 1 and ratio 0.5: the steps text shows 4000 and the progress
        // bar gets 50. Progress 0.5 gives alpha (0.5-0.3)/0.3 ≈ 0.67, and alpha exceeds 1 once
        // progress passes 0.6.
        final int curStep = (int) (start * (ratio / end));
        activity.stepsProgress.setProgress((int) (ratio * 100));
        activity.stepsText.setText(curStep + "");
        float progress = ratio / end;
        if (progress > 0.3f) {
            float upRatio = (progress - 0.3f) / 0.3f;
            activity.stepsChart.setHighPointAlpha(upRatio);
        } else {
            activity.stepsChart.setHighPointAlpha(0);
        }
    }
}
