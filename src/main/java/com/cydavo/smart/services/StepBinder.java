package com.cydavo.smart.services;

import android.os.Binder;

/**
 * Step service binder
 */
public class StepBinder extends Binder {

    final StepService service;

    public StepBinder(StepService service) {
        this.service = service;
    }

    /**
     * To get step service.
     */
    public StepService getService() {
        // This gives in-process clients the service instance itself, the one passed at
        // construction.
        return service;
    }
}
