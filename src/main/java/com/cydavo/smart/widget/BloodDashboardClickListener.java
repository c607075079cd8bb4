/*
 * Opens the blood pressure screen when the dashboard is clicked. It passes the dashboard's
 * context, 0 and the dashboard's recordIndex, which is read at click time.
 */
package com.cydavo.smart.widget;

import android.view.View;

import com.cydavo.smart.activities.BloodPressureActivity;

class BloodDashboardClickListener implements View.OnClickListener
{
    final BloodDashboardView dashboard;

    BloodDashboardClickListener(BloodDashboardView dashboard)
    {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v)
    {
        BloodPressureActivity.start(dashboard.getContext(), 0, dashboard.recordIndex);
    }
}
