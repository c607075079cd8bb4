package com.cydavo.smart.services;

import com.amap.api.location.AMapLocation;

/**
 * Location saved or changed, notify other component
 */
public interface LocationCallback {

    /**
     * Notify location changed
     *
     * @param aLocation Location data
     */
    void onLocation(AMapLocation aLocation);

    /**
     * Notify location saved
     *
     * @param aLocation Location data
     */
    void onLocationSaved(AMapLocation aLocation);
}
