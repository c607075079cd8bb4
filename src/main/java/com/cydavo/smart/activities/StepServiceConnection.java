/*
 * Binding callback for AMapGoogleActivity that stores the step service on connect and clears the
 * field on disconnect.
 */
package com.cydavo.smart.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cydavo.smart.services.StepBinder;

/**
 * Keeps the bound step service and hands it the map screen's location callback.
 */
class StepServiceConnection implements ServiceConnection {
    final AMapGoogleActivity activity;

    StepServiceConnection(AMapGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.stepService = ((StepBinder) service).getService();
        // The activity's stepCallback is read at this moment, so it must already be set when the
        // binding completes.
        activity.stepService.setCallback(activity.stepCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.stepService = null;
    }
}
