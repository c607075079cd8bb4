/*
 * Combines DataListener with the sync and ready listeners; their three identical onComplete
 * declarations merge into one method.
 */
package com.cydavo.koogeek.ble.listener.bloodpressure;

import com.cydavo.koogeek.ble.listener.DataListener;

public interface BloodPressureCompositeListener extends DataListener,BloodPressureSyncListener,BloodPressureReadyListener{
}
