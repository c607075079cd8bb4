package com.cydavo.smart.activities;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.cydavo.smart.fragments.MapController;

/**
 * 地图显示或隐藏的回调
 */
class MapReadyListener implements MapController {
    final DailyStepsActivity activity;

    MapReadyListener(DailyStepsActivity activity) {
        this.activity = activity;
    }

    /**
     * Other listeners check googleMap for null, so storing it here enables locating and snapshots.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        activity.googleMap = map;
    }

    @Override
    public void onSheetStateChanged(boolean visible) {
        // A collapsed sheet (true) leaves the map in view. mapHidden is always the inverse of visible. Message 2 is sent when the map is shown and
        // 3 when it is hidden.
        activity.mapHidden = !visible;
        if (visible) {
            activity.mapContainer.setVisibility(View.VISIBLE);
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.mapContainer.setVisibility(View.GONE);
            activity.handler.sendEmptyMessage(3);
        }
    }
}
