/*
 * Rotates the map camera to follow the device orientation while keeping the fragment's center in
 * view.
 */
package com.cydavo.smart.fragments;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.cydavo.sensor.OrientationListener;

class MapBearingListener implements OrientationListener {
    final AMapGoogleFragment fragment;

    MapBearingListener(final AMapGoogleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrientationChanged(float degree) {
        // Zoom 16 and tilt 50 are fixed, and only the bearing follows the degree. moveCamera jumps
        // to the position without animating.
        CameraPosition position = new CameraPosition(fragment.center, 16, 50, degree);
        fragment.map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
    }
}
