/*
 * Handles map location fixes for StepService. Each fix with error code 0 goes to the location
 * callback and is written to preferences as "lat,lng". The fix is then fed to speed or accuracy
 * tracking depending on its provider. Accepted fixes are saved as StepGPSEntity rows through
 * StepGpsDataDao, with a saved-notice sent back on success.
 */
package com.cydavo.smart.services;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.StepGpsDataDao;
import com.cydavo.smart.entities.StepGPSEntity;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.UUID;

/**
 * Location listener
 */
class StepLocationListener implements AMapLocationListener {

    final StepService service;

    StepLocationListener(StepService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Null fixes and fixes with a nonzero error code are dropped without notifying anyone.
        if (aLocation != null) {
            int errorCode = aLocation.getErrorCode();
            if (errorCode == 0) {
                if (service.callback != null) {
                    service.callback.onLocation(aLocation);
                }
                double latitude = aLocation.getLatitude();
                double longitude = aLocation.getLongitude();
                long currentTime = System.currentTimeMillis();
                // Every valid fix overwrites location_id even when no point is stored; for
                // example, 31.2 and 121.5 are saved as "31.2,121.5".
                PrefsUtils.put(service, "location", "location_id", latitude + "," + longitude);
                String provider = aLocation.getProvider();
                // Only the "gps" provider updates speed through recordSpeed; any other provider
                // goes to updateAccuracy. A null provider throws NullPointerException in this
                // string switch.
                switch (provider) {
                    case "gps":
                        service.recordSpeed(aLocation);
                        break;
                    default:
                        service.updateAccuracy(aLocation);
                        break;
                }
                // A point is saved only when checkLocationMoved accepts it and the user is moving.
                if (service.checkLocationMoved(latitude, longitude, currentTime)) {
                    if (service.moving) {
                        StepGpsDataDao dao = new StepGpsDataDao();
                        StepGPSEntity step = new StepGPSEntity();
                        step.setLat(latitude + "");
                        step.setLng(longitude + "");
                        step.setSpeed("" + service.speed);
                        step.setAddress(aLocation.getAoiName());
                        // The point records the current stepBase, the service's speed as text and
                        // origin 2, with a random UUID as its identifier.
                        step.setStep(service.stepBase);
                        step.setCreateTime(System.currentTimeMillis());
                        step.setAccount(AppSettings.getInstance().getAccount().getAccount());
                        step.setOrigin(2);
                        step.setUuid(UUID.randomUUID().toString());
                        boolean result = dao.save(step);
                        Logger.debug(StepService.TAG, "result:" + result);
                        if (service.callback != null) {
                            // onLocationSaved fires only when the DAO reports a successful save.
                            if (result) {
                                service.callback.onLocationSaved(aLocation);
                            }
                        }
                    }
                }
            }
        }
    }
}
