package com.cydavo.smart.activities;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;

/**
 * The figures under the daily steps ring: the day's steps against the goal, and the calories
 * burnt. Values count up from their start when animated.
 */
class StepsSummaryPanel {

    private final TextView stepsView;
    private final TextView goalView;
    private final TextView calorieView;

    StepsSummaryPanel(TextView stepsView, TextView goalView, TextView calorieView) {
        this.stepsView = stepsView;
        this.goalView = goalView;
        this.calorieView = calorieView;
    }

    /**
     * Shows steps of goal. With animate the steps count up from start over duration seconds.
     */
    void setStepsData(float steps, float start, float goal, int duration, boolean animate) {
        goalView.setText(String.valueOf((int) goal));
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(start, steps);
            animator.setDuration(duration * 1000L);
            animator.addUpdateListener(new SummaryUpdateListener(stepsView, "%d"));
            animator.start();
        } else {
            stepsView.setText(String.valueOf((int) steps));
        }
    }

    /**
     * Shows the calories, one decimal. With animate they count up from 0 over duration seconds.
     */
    void setCalorieData(int duration, float calorie, boolean animate) {
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, calorie);
            animator.setDuration(duration * 1000L);
            animator.addUpdateListener(new SummaryUpdateListener(calorieView, "%.1f"));
            animator.start();
        } else {
            calorieView.setText(String.format(Locale.getDefault(), "%.1f", calorie));
        }
    }
}
