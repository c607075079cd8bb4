// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability (not served here).
// It answers from one setting, which reports SUCCESS unless changed: AMapGoogleActivity finishes otherwise.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    /** The code every availability check returns (ConnectionResult.SUCCESS by default). */
    private static volatile int availability = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Sets what the availability checks report, e.g. ConnectionResult.SERVICE_MISSING. */
    public static void setAvailability(int code) {
        availability = code;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return availability;
    }
}
