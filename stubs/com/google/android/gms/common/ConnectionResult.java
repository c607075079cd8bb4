// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not served here):
// the outcome of a GoogleApiClient connection. No result carries a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int TIMEOUT = 14;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    /** A failure has a resolution only when Play services can offer a screen to fix it; the stand-in offers none. */
    public boolean hasResolution() {
        return false;
    }

    /** Nothing to start: there is no resolution. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }

    public String getErrorMessage() {
        switch (errorCode) {
            case SUCCESS: return "SUCCESS";
            case SERVICE_MISSING: return "SERVICE_MISSING";
            case TIMEOUT: return "TIMEOUT";
            default: return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + getErrorMessage() + ", resolution=null}";
    }
}
