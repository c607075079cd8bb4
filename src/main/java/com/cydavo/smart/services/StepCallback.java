package com.cydavo.smart.services;

/**
 * Step callback
 */
public interface StepCallback {

    /**
     * Notify step count changed
     */
    void onStepsChanged(int steps);
}
