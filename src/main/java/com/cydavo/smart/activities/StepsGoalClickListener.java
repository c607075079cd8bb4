package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

/**
 * The type Steps goal click listener.
 */
class StepsGoalClickListener implements View.OnClickListener {

    /**
     * The Activity.
     */
    final DailyStepsActivity activity;

    /**
     * Instantiates a new Steps goal click listener.
     *
     * @param activity the activity
     */
    StepsGoalClickListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the goal editor for the current member with is_first false. The result returns to the
     * activity under request code 1001.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("member_entity", activity.member);
        intent.putExtra("is_first", false);
        intent.setClass(activity, StepsGoalActivity.class);
        activity.startActivityForResult(intent, 1001);
    }
}
