package com.cydavo.smart.widget;

import android.view.View;

import com.cydavo.smart.activities.StepsGoalActivity;

/**
 * The steps part of StepsTrendView: opens the step goal editor for the view's member.
 */
class StepsGoalClickListener implements View.OnClickListener {

    final StepsTrendView trendView;

    StepsGoalClickListener(StepsTrendView trendView) {
        this.trendView = trendView;
    }

    @Override
    public void onClick(View v) {
        StepsGoalActivity.start(trendView.context, trendView.member, false);
    }
}
