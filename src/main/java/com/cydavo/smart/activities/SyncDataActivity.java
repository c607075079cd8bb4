/*
 * Shows a progress dialog while SyncIntentService syncs all data, and listens for the
 * "com.cydavo.koogeek.sync.all" local broadcast with SyncDataReceiver. The receiver is registered
 * before the service is started so that a quick completion is not missed. The receiver is
 * unregistered in onDestroy.
 */
package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.services.SyncIntentService;

public class SyncDataActivity extends BaseActivityForNew {

    static final String TAG = SyncDataActivity.class.getSimpleName();

    private BroadcastReceiver syncReceiver = new SyncDataReceiver(this);
    private LocalBroadcastManager broadcastManager;

    @Override
    public void initData() {

        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void initLayout() {

    }

    @Override
    public void initView() {
        showProgress();
    }

    @Override
    protected void setListeners() {
        // progressDialog exists by this point because initView called showProgress, and its key
        // handling goes to SyncDataKeyListener.
        progressDialog.setOnKeyListener(new SyncDataKeyListener(this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cydavo.koogeek.sync.all");
        broadcastManager.registerReceiver(syncReceiver, intentFilter);
        SyncIntentService.startSyncAll(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        hideProgress();

        broadcastManager.unregisterReceiver(syncReceiver);
        super.onDestroy();
    }
}
