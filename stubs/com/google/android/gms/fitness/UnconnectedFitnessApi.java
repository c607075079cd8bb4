// Part of the Google Fit stand-in (see Fitness): the History and Sessions APIs over a client that is not
// connected. Like the real ones, they fail such calls with Status.API_NOT_CONNECTED.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;

class UnconnectedFitnessApi implements HistoryApi, SessionsApi {

    private static PendingResult<Status> notConnected(GoogleApiClient client) {
        return new PendingResult<>(new Status(Status.API_NOT_CONNECTED, "GoogleApiClient is not connected"));
    }

    @Override
    public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
        return notConnected(client);
    }

    @Override
    public PendingResult<Status> updateData(GoogleApiClient client, DataUpdateRequest request) {
        return notConnected(client);
    }

    @Override
    public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
        return notConnected(client);
    }
}
