// Stand-in for Google Play services' com.google.android.gms.fitness.HistoryApi (not served here).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataUpdateRequest;

/**
 * Lacks the real HistoryApi's read and delete calls.
 */
public interface HistoryApi {
    PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet);

    PendingResult<Status> updateData(GoogleApiClient client, DataUpdateRequest request);
}
