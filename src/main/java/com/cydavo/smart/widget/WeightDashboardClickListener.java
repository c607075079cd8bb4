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
        // Opens weight tracking for the dashboard's member (rangeType holds the member id that
        // DashboardActivity passes), on the newest record (0).
        WeightTrackingActivity.start(dashboard.getContext(), dashboard.rangeType, 0);
    }
}
