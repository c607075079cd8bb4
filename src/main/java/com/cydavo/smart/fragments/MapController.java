package com.cydavo.smart.fragments;

import com.google.android.gms.maps.GoogleMap;

/**
 * Lets a host receive the GoogleMap once it is ready and hear when the bottom sheet is collapsed
 * (true) or expanded (false).
 */
public interface MapController {
    void onSheetStateChanged(boolean collapsed);

    void onMapReady(GoogleMap map);
}
