package com.cydavo.smart.widget;

import android.view.View;

import com.cydavo.smart.activities.WeightTrackingActivity;

class WeightDashboardClickListener implements View.OnClickListener
{
    final WeightDashboardView dashboard;

    WeightDashboardClickListener(WeightDashboardView dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View view)
    {
        // Opens weight tracking for the dashboard's current rangeType, always passing 0 as the
        // last argument.
        WeightTrackingActivity.start(dashboard.getContext(), dashboard.rangeType, 0);
    }
}
