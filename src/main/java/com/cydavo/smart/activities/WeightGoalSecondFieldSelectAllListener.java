/*
 * On click, sets the second goal field's text to its current value and then selects all of it, so
 * new input replaces the whole value.
 */
package com.cydavo.smart.activities;

import android.view.View;

class WeightGoalSecondFieldSelectAllListener implements View.OnClickListener {
    final WeightGoalActivity activity;

    WeightGoalSecondFieldSelectAllListener(WeightGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.secondGoalEdit.setText(activity.secondGoalEdit.getText().toString());
        activity.secondGoalEdit.selectAll();
    }
}
