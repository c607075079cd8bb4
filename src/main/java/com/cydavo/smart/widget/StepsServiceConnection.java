/*
 * Stores the bound step service in StepsTrendView and hooks the view's step listener on connect,
 * and clears the stored service on disconnect.
 */
package com.cydavo.smart.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cydavo.smart.services.StepBinder;

/**
 * Keeps the bound step service of StepsTrendView and registers the view's step listener with it.
 */
class StepsServiceConnection implements ServiceConnection {

    final StepsTrendView trendView;

    StepsServiceConnection(StepsTrendView trendView) {
        this.trendView = trendView;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the service's binder to be a StepBinder, or a ClassCastException is
        // thrown.
        trendView.stepService = ((StepBinder) service).getService();
        trendView.stepService.setStateCallback(trendView.stepListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the view's reference is cleared here.
        trendView.stepService = null;
    }
}
