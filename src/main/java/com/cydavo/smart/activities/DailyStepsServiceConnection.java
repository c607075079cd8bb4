package com.cydavo.smart.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cydavo.smart.services.StepBinder;

/**
 * DailyStepsActivity's binding to the step service: while bound, the service reports new counts
 * to the screen.
 */
class DailyStepsServiceConnection implements ServiceConnection {

    final DailyStepsActivity activity;

    DailyStepsServiceConnection(DailyStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.stepService = ((StepBinder) service).getService();
        activity.stepService.setStateCallback(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.stepService = null;
    }
}
