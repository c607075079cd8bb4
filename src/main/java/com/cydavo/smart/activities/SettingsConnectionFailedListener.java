/*
 * Writes a debug log when the settings screen's GoogleApiClient fails to connect. The
 * ConnectionResult is not inspected, so no resolution is attempted and the screen is not updated.
 */
package com.cydavo.smart.activities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cydavo.ttutil.log.Logger;

class SettingsConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final SettingsActivity activity;

    SettingsConnectionFailedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.debug(SettingsActivity.TAG, "连接GoogleApiClient失败");
    }
}
