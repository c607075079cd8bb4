/*
 * Animates the map camera to the map fragment's saved location at zoom 13. Taps before the map is
 * ready do nothing.
 */
package com.cydavo.smart.activities;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;

/**
 * 地图的定位事件
 */
class LocateClickListener implements View.OnClickListener {
    final DailyStepsActivity activity;

    LocateClickListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.googleMap != null) {
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.mapFragment.getSavedLocation(), 13.0f));
        }
    }
}
