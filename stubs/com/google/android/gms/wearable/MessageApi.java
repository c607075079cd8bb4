// Stand-in for Google Play services' com.google.android.gms.wearable.MessageApi (not served here).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * The real MessageApi also has sendMessage and addListener.
 */
public interface MessageApi {
    PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener);

    interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }
}
