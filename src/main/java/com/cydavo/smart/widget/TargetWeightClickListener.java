package com.cydavo.smart.widget;

import android.view.View;

import com.cydavo.smart.activities.WeightGoalActivity;

/**
 * The set button of TargetWeightView: opens the weight goal editor for the view's member.
 */
class TargetWeightClickListener implements View.OnClickListener {

    final TargetWeightView weightView;

    TargetWeightClickListener(TargetWeightView weightView) {
        this.weightView = weightView;
    }

    @Override
    public void onClick(View v) {
        if (weightView.member != null) {
            WeightGoalActivity.start(weightView.getContext(), weightView.member.getMemberId());
        }
    }
}
