/*
 * Animates the fragment's map camera over 2000 ms to fit the bounds built from its points, using
 * the screen width, the given height and 50 px padding.
 */
package com.cydavo.smart.fragments;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;

class CameraFitTask implements Runnable {
    final AMapGoogleFragment fragment;
    final int height;
    CameraFitTask(AMapGoogleFragment aMapGoogleFragment,int tmp) {
        fragment = aMapGoogleFragment;
        this.height = tmp;
    }

    @Override
    public void run() {
        LatLngBounds bounds = fragment.buildBounds(fragment.points);
        fragment.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, fragment.screenWidth, height, 50), 2000, null);
    }
}
