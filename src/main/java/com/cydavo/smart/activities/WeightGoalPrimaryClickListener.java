/*
 * Confirms the weight goal when its view is clicked, through the same confirmGoal the toolbar menu
 * uses.
 */
package com.cydavo.smart.activities;

import android.view.View;

class WeightGoalPrimaryClickListener implements View.OnClickListener {
    final WeightGoalActivity activity;

    WeightGoalPrimaryClickListener(WeightGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmGoal();
    }
}
