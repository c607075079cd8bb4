// Stand-in for AMap's location client com.amap.api.location.AMapLocationClient (not served here). It takes its
// fixes from the framework LocationManager (so Robolectric's ShadowLocationManager can feed it): the GPS
// provider in Device_Sensors mode, the network provider in Battery_Saving mode, both in Hight_Accuracy mode,
// at the option's interval. Each fix reaches every listener as an AMapLocation with error code 0 on the main
// thread. Without location permission each listener gets one fix with error code 12 instead.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The framework fix is passed on unchanged, so its coordinates are the provider's own.
            // AMap instead returns coordinates in its GCJ-02 system for places in China.
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        started = true;
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        try {
            for (String provider : providers) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, option.getInterval(), 0f, systemListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            AMapLocation failure = new AMapLocation("lbs");
            failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            deliver(failure);
        }
    }

    public void stopLocation() {
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(systemListener);
    }

    public void onDestroy() {
        if (started) {
            stopLocation();
        }
        listeners.clear();
    }

    private void deliver(AMapLocation location) {
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
