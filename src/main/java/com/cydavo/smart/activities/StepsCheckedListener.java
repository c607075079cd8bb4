package com.cydavo.smart.activities;

import android.widget.CompoundButton;

/**
 * The type Steps checked listener.
 */
class StepsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The Activity.
     */
    final DailyStepsActivity activity;

    /**
     * Instantiates a new Steps checked listener.
     *
     * @param activity the activity
     */
    StepsCheckedListener(DailyStepsActivity activity) {
        this.activity = activity;
    }


    /**
     * Stores the switch state before refreshing, so refreshSteps sees the new value. Both charts
     * are then redrawn from the activity's current step, goal and calorie fields.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.stepServiceEnabled = b;
        activity.refreshSteps();
        activity.chartView.setStepsData(activity.stepsValue, 0.0F, activity.goalValue, 4, activity.animateEnabled);
        activity.chartView.setCalorieData(4, activity.calorieValue, activity.animateEnabled);
    }
}
