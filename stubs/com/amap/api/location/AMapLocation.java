// Stand-in for AMap's com.amap.api.location.AMapLocation (not served here): a location fix with AMap's error
// code (0 = a good fix) and address fields (empty when unknown).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private final String aoiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The name of the area of interest (building, park) the fix lies in; "" as no map data is here to name it. */
    public String getAoiName() {
        return aoiName;
    }
}
