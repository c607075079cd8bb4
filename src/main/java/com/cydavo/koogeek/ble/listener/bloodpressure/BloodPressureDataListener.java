/*
 * Blood-pressure callbacks over MeasureListener that take PulseData, BloodPressureData, or a
 * DeviceInfo with an int result. The ready, sync and DataListener variants each extend it with
 * onComplete.
 */
package com.cydavo.koogeek.ble.listener.bloodpressure;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.listener.MeasureListener;

public interface BloodPressureDataListener extends MeasureListener{

    void onBloodPressureInfo(PulseData data);

    void onBloodPressureData(BloodPressureData data);

    void onBloodPressureResult(DeviceInfo device, int result);

    void onBloodPressureSaved(BloodPressureData data);

}
