// Stand-in for Google Play services' com.google.android.gms.wearable.NodeApi (not served here).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface NodeApi {
    PendingResult<Status> removeListener(GoogleApiClient client, NodeListener listener);

    /** Hears watches connecting and disconnecting; the app only removes such listeners. */
    interface NodeListener {
    }
}
