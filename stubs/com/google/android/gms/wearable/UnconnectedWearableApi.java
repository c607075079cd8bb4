// Part of the Wear data layer stand-in (see Wearable): the Data, Message and Node APIs over a client that is
// not connected, which the real ones fail with Status.API_NOT_CONNECTED.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.InputStream;

/**
 * Answers every call with a PendingResult whose status is API_NOT_CONNECTED, ignoring the client
 * and arguments; the data item and asset stream come back null, whereas the real APIs hand
 * requests to Play services.
 */
class UnconnectedWearableApi implements DataApi, MessageApi, NodeApi {

    private static Status notConnected() {
        return new Status(Status.API_NOT_CONNECTED, "GoogleApiClient is not connected");
    }

    @Override
    public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
        return new PendingResult<>(notConnected());
    }

    @Override
    public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
        return new PendingResult<>(notConnected());
    }

    @Override
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, final PutDataRequest request) {
        return new PendingResult<DataItemResult>(new DataItemResult() {
            @Override
            public DataItem getDataItem() {
                return null;
            }

            @Override
            public Status getStatus() {
                return notConnected();
            }
        });
    }

    @Override
    public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset) {
        return new PendingResult<GetFdForAssetResult>(new GetFdForAssetResult() {
            @Override
            public InputStream getInputStream() {
                return null;
            }

            @Override
            public Status getStatus() {
                return notConnected();
            }
        });
    }

    @Override
    public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) {
        return new PendingResult<>(notConnected());
    }

    @Override
    public PendingResult<Status> removeListener(GoogleApiClient client, NodeListener listener) {
        return new PendingResult<>(notConnected());
    }
}
