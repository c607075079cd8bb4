package com.cydavo.smart.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Wear service connection
 */
class WearServiceConnection implements ServiceConnection {

    final WearDataListener owner;

    WearServiceConnection(WearDataListener owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to StepBinder, so this connection must only be bound to a service
        // whose onBind returns a StepBinder.
        owner.stepService = ((StepBinder) service).getService();
        owner.stepService.setStepCount(owner.stepCount);
        // Unbinding happens only after the step count is set, so the count is already on the
        // service when the binding is released.
        owner.wearService.getApplicationContext().unbindService(owner.connection);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.stepService = null;
    }
}
