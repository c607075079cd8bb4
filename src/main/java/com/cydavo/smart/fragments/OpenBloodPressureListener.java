/*
 * Click handler for the blood pressure chart; it opens BloodPressureActivity for the chart's user.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.activities.BloodPressureActivity;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.umeng.Analytics;

class OpenBloodPressureListener implements View.OnClickListener {

    final BloodPressureChartFragment2 fragment;

    OpenBloodPressureListener(BloodPressureChartFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing while the chart has no readings.
        if (CollectionUtils.isEmpty(fragment.bloodList)) {
            return;
        }
        // Records an analytics event before navigating.
        Analytics.onEvent(fragment.getContext(), "blood_measure2track");
        BloodPressureActivity.start(fragment.activity,0,fragment.bloodUserId);
    }

}
