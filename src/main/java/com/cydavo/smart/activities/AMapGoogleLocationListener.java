/*
 * Forwards each AMap location fix to the activity's map and refreshes the map fragment once a fix
 * has been saved. The listener holds its owning activity and reads that activity's googleMap and
 * mapFragment fields on every callback.
 */
package com.cydavo.smart.activities;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.cydavo.smart.services.LocationCallback;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.log.Logger;

class AMapGoogleLocationListener implements LocationCallback {

    final AMapGoogleActivity activity;

    AMapGoogleLocationListener(AMapGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(AMapLocation location) {
        // The map may not exist yet; fixes that arrive before it does are dropped, not queued.
        if (null != activity.googleMap) {
            // Only latitude, longitude and accuracy are copied into the platform Location; the
            // provider string is just a label.
            Location geoLocation = new Location("LongPressLocationProvider");
            geoLocation.setLatitude(location.getLatitude());
            geoLocation.setLongitude(location.getLongitude());
            geoLocation.setAccuracy(location.getAccuracy());
            activity.googleMap.onLocationChanged(geoLocation);
        }
    }

    @Override
    public void onLocationSaved(AMapLocation location) {
        Logger.log(AMapGoogleActivity.TAG2, "updateLocation");
        activity.mapFragment.setDate(DateUtils.getDateKeyForOffset(0));
    }

}
