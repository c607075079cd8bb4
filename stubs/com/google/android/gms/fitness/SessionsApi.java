// Stand-in for Google Play services' com.google.android.gms.fitness.SessionsApi (not served here).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.SessionInsertRequest;

/**
 * Lacks the real SessionsApi's start, stop and read calls.
 */
public interface SessionsApi {
    PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request);
}
