/*
 * Hosts a map fragment and acts as the map's location source, feeding it from a bound
 * step-tracking service. When the fragment reports the map ready, onMapReady installs this
 * activity as the source. The map then calls activate, which stores the map's listener and binds
 * the service. It later calls deactivate, which clears the listener and the service callback and
 * unbinds. The service connection and the location callback are both built with this activity, so
 * they share its stepService and googleMap fields.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.content.ServiceConnection;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.fragments.AMapGoogleFragment;
import com.cydavo.smart.fragments.MapController;
import com.cydavo.smart.services.LocationCallback;
import com.cydavo.smart.services.StepService;
import com.cydavo.smart.utils.AppUtils;
import com.cydavo.smart.utils.DateUtils;

/**
 * 谷歌地图
 */
public class AMapGoogleActivity extends BaseActivityForNew implements LocationSource, MapController {
    static final String TAG2 = AMapGoogleActivity.class.getSimpleName();
    StepService stepService;
    AMapGoogleFragment mapFragment;
    /**
     * Holds the map's location-change listener, not the map itself; set in activate and null again
     * after deactivate.
     */
    LocationSource.OnLocationChangedListener googleMap;
    /**
     * Result of bindService, checked in deactivate so unbindService only runs after a bind that
     * succeeded.
     */
    private boolean isBound;
    private ServiceConnection serviceConnection = new StepServiceConnection(this);
    LocationCallback stepCallback = new AMapGoogleLocationListener(this);

    @Override
    public void setupLayout() {
        setContentView(R.layout.activity_amap_google);
    }

    @Override
    protected void initViews() {
        if (!AppUtils.isPlayServicesAvailable(this)) {
            finish();
        }
        mapFragment = (AMapGoogleFragment) getSupportFragmentManager().findFragmentById(R.id.google_map_fragment);
        // Both the count view and the displayed date use today's key, offset 0.
        mapFragment.bindCountView(DateUtils.getDateKeyForOffset(0), null);
        mapFragment.setDate(DateUtils.getDateKeyForOffset(0));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void bindListeners() {
        mapFragment.setMapController(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Location updates start: keep the listener and bind the step service
    @Override
    public void activate(LocationSource.OnLocationChangedListener map) {
        this.googleMap = map;
        isBound = bindService(new Intent(this, StepService.class), serviceConnection,
                StepService.BIND_AUTO_CREATE | StepService.BIND_DEBUG_UNBIND);
    }

    // Location updates stop: drop the listener and unbind the step service
    @Override
    public void deactivate() {
        googleMap = null;
        // Guarded because stepService stays null until something assigns it, which may not have
        // happened before updates stop.
        if (stepService != null) {
            stepService.clearCallback();
        }
        if (isBound && serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onSheetStateChanged(boolean collapsed) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Registering as the source and then enabling the my-location layer lets the map call
        // activate; the map's own location button stays hidden.
        googleMap.setLocationSource(this);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setMyLocationEnabled(true);
    }
}
