/*
 * Writes a debug log, in Chinese, when the settings screen's GoogleApiClient connects or when its
 * connection is suspended. Neither callback changes state or retries, and the suspension cause
 * code is ignored.
 */
package com.cydavo.smart.activities;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.cydavo.ttutil.log.Logger;

class SettingsConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final SettingsActivity activity;

    SettingsConnectionCallbacks(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger.debug(SettingsActivity.TAG, "连接GoogleApiClient成功");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.debug(SettingsActivity.TAG, "连接GoogleApiClient暂停");
    }
}
