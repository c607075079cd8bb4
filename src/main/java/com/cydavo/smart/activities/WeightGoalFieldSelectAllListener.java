/*
 * On click, sets the first goal field's text to its current value and then selects all of it, so
 * typing replaces the whole value.
 */
package com.cydavo.smart.activities;

import android.view.View;

class WeightGoalFieldSelectAllListener implements View.OnClickListener {
    final WeightGoalActivity activity;

    WeightGoalFieldSelectAllListener(WeightGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.firstGoalEdit.setText(activity.firstGoalEdit.getText().toString());
        activity.firstGoalEdit.selectAll();
    }
}
