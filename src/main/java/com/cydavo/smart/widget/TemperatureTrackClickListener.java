package com.cydavo.smart.widget;

import android.view.View;

import com.cydavo.smart.activities.TemperatureTrackActivity;

/**
 * The title of TemperatureDashboardView: opens temperature tracking for the card's member
 * (rangeType holds the member id) on the card's temperature type.
 */
class TemperatureTrackClickListener implements View.OnClickListener {

    final TemperatureDashboardView dashboard;

    TemperatureTrackClickListener(TemperatureDashboardView dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        TemperatureTrackActivity.start(dashboard.getContext(), dashboard.rangeType, -1, dashboard.dashboardType);
    }
}
