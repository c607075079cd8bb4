/*
 * Stores sensor step counts in the "steps" preferences, keyed by account name plus the date key
 * for offset 0. It then updates StepService's stepBase, timing fields and callbacks.
 */
package com.cydavo.smart.services;

import com.cydavo.sensor.CountListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.log.Logger;

/**
 * Step count listener
 */
class StepCountListener implements CountListener {

    final StepService service;

    StepCountListener(StepService service) {
        this.service = service;
    }

    @Override
    public void onCountChanged(int steps) {
        String key = AppSettings.getInstance().getAccount().getAccount() +
                DateUtils.getDateKeyForOffset(0);
        Logger.debug(StepService.TAG, "mSteps:" + steps + "--key:" + key);
        int step = PrefsUtils.get(service, "steps", key, -1);
        // With no stored entry for this key, the incoming count is discarded. The stored value,
        // the detector and stepBase all restart at 0.
        if (step == -1) {
            PrefsUtils.put(service, "steps", key, 0);
            service.stepDetector.setCount(0);
            service.stepBase = 0;
        } else {
            service.stepBase = steps;
            PrefsUtils.put(service, "steps", key, steps);
            PrefsUtils.put(service, "steps", "step_time", DateUtils.formatTimestamp(System.currentTimeMillis(), "HH:mm"));
            service.lastStepTime = System.currentTimeMillis();
            if (service.stateCallback != null) {
                // Notices are throttled to gaps over 5000 ms. For example, counts at 0 s and 3 s
                // give one notice, while 0 s and 6 s give two.
                if ((service.lastStepTime - service.lastStepUpdate) > 5000) {
                    service.stateCallback.onStepsChanged(steps);
                    service.lastStepUpdate = service.lastStepTime;
                    service.broadcastStepChange();
                }
            }
        }
    }
}
