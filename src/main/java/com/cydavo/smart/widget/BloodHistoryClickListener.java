/*
 * Opens the blood pressure history screen when clicked. It passes 0 and the dashboard's
 * recordIndex as it stands at click time, so later index changes are seen.
 */
package com.cydavo.smart.widget;

import android.view.View;

import com.cydavo.smart.activities.BloodPressureActivity;

class BloodHistoryClickListener implements View.OnClickListener
{
    final BloodDashboardView dashboard;

    BloodHistoryClickListener(BloodDashboardView dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View view)
    {
        BloodPressureActivity.startHistory(dashboard.getContext(), 0, dashboard.recordIndex);
    }
}
