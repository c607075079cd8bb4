// Stand-in for Google Play services' com.google.android.gms.wearable.Wearable (not served here): the Wear
// data layer's API and entry points. With no Play services, clients never connect, so the calls fail with
// Status.API_NOT_CONNECTED and no data reaches a watch.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {
    public static final Api<Void> API = new Api<>("Wearable.API");
    private static final UnconnectedWearableApi UNCONNECTED = new UnconnectedWearableApi();
    public static final DataApi DataApi = UNCONNECTED;
    public static final MessageApi MessageApi = UNCONNECTED;
    public static final NodeApi NodeApi = UNCONNECTED;

    private Wearable() {
    }
}
