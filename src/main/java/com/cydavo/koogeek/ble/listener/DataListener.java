/*
 * Blood-pressure data listener that adds a no-argument onComplete to the callbacks it inherits.
 */
package com.cydavo.koogeek.ble.listener;

import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureDataListener;

public interface DataListener extends BloodPressureDataListener{

    void onComplete();
}
