package com.cydavo.smart.fragments;

import com.google.android.gms.maps.GoogleMap;

/**
 * Lets a host turn map scrolling on or off and receive the GoogleMap once it is ready.
 */
public interface MapController {
    void setScrollEnabled(boolean enable);

    void onMapReady(GoogleMap map);
}
