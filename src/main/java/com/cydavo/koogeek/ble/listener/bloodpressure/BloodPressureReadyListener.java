/*
 * Adds onComplete to the blood-pressure data callbacks, with the same signature as the sync
 * variant.
 */
package com.cydavo.koogeek.ble.listener.bloodpressure;

public interface BloodPressureReadyListener extends BloodPressureDataListener{

    void onComplete();
}
