/*
 * Connects Google API client events to WearSyncPresenter, running a full data sync on each
 * successful connection and only logging a suspension.
 */
package com.cydavo.smart.presenter;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.cydavo.ttutil.log.Logger;

class WearConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final WearSyncPresenter presenter;

    WearConnectionCallbacks(WearSyncPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The sync runs every time the client reports a connection, so each connect sends the
        // unsynced rows found at that moment.
        presenter.syncAllData();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.d(WearSyncPresenter.TAG, "手机连接GoogleApiClient暂停");
    }

}
