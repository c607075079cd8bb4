package com.cydavo.smart.widget;

import android.view.View;

import com.cydavo.smart.activities.DailyStepsActivity;

/**
 * The fitness row of StepsDashboardView: opens the daily steps screen for the view's member.
 */
class DailyStepsClickListener implements View.OnClickListener {

    final StepsDashboardView dashboardView;

    DailyStepsClickListener(StepsDashboardView dashboardView) {
        this.dashboardView = dashboardView;
    }

    @Override
    public void onClick(View v) {
        if (dashboardView.member != null) {
            DailyStepsActivity.start(dashboardView.getContext(), dashboardView.member.getMemberId(), 0);
        }
    }
}
