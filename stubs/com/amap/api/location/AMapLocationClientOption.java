// Stand-in for AMap's com.amap.api.location.AMapLocationClientOption (not served here).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000L;
    /**
     * needAddress and gpsFirst are stored but change nothing in this stub, whereas AMap uses them.
     */
    private boolean needAddress = true;
    private boolean gpsFirst;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /** Milliseconds between fixes; AMap takes no less than 1000. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000L, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }
}
