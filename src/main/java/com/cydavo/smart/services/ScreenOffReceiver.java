package com.cydavo.smart.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registers the step sensor again when the screen goes off: some devices stop delivering sensor
 * events to a listener registered while the screen was on.
 */
class ScreenOffReceiver extends BroadcastReceiver {
    final StepService service;

    ScreenOffReceiver(StepService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            service.unregisterSensor();
            service.registerSensor();
        }
    }
}
