/*
 * Adds onComplete to the blood-pressure data callbacks and has the same shape as the ready
 * variant.
 */
package com.cydavo.koogeek.ble.listener.bloodpressure;

public interface BloodPressureSyncListener extends BloodPressureDataListener{

    void onComplete();
}
