package com.cydavo.smart.widget;

import android.view.View;

import com.cydavo.smart.activities.StepsGoalActivity;

/**
 * The set button of TargetStepsView: opens the step goal editor for a first goal.
 */
class TargetStepsClickListener implements View.OnClickListener {

    final TargetStepsView stepsView;

    TargetStepsClickListener(TargetStepsView stepsView) {
        this.stepsView = stepsView;
    }

    @Override
    public void onClick(View v) {
        StepsGoalActivity.start(stepsView.getContext(), stepsView.member, true);
    }
}
