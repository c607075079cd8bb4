package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.activities.TemperatureTrackActivity;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.umeng.Analytics;

class TemperatureTypedClickListener implements View.OnClickListener {
    final TemperatureTypedChartFragment fragment;

    TemperatureTypedClickListener(TemperatureTypedChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no records a tap does nothing. Otherwise it logs the event and opens the track
        // screen for this user with the type the fragment queries.
        if (!CollectionUtils.isEmpty(this.fragment.temperatures)) //有数据方可查看
        {
            Analytics.onEvent(this.fragment.getContext(), "temperature_measure2track");
            TemperatureTrackActivity.start(fragment.activity,
                    fragment.userId, -1, fragment.keyType);
        }
    }
}
