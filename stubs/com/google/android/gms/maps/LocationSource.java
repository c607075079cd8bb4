// Stand-in for Google Maps' com.google.android.gms.maps.LocationSource (not served here): feeds the map's
// my-location layer. The map activates it when my-location is enabled and deactivates it when disabled.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
