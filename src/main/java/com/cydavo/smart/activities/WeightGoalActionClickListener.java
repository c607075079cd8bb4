/*
 * Forwards a click on its view to handleActionClick on the weight goal activity.
 */
package com.cydavo.smart.activities;

import android.view.View;

class WeightGoalActionClickListener implements View.OnClickListener {
    final WeightGoalActivity activity;

    WeightGoalActionClickListener(WeightGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleActionClick();
    }
}
