/*
 * Receives Google API client connection failures for WearSyncPresenter and only logs the error
 * message.
 */
package com.cydavo.smart.presenter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cydavo.ttutil.log.Logger;

class WearConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final WearSyncPresenter presenter;

    WearConnectionFailedListener(WearSyncPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Nothing is retried and no sync runs after a failure, so unsynced rows stay stored until
        // a later connection succeeds.
        Logger.d(WearSyncPresenter.TAG, "手机连接GoogleApiClient失败" + connectionResult.getErrorMessage());
    }


}
