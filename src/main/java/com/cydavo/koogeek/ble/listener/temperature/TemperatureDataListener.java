/*
 * Temperature callbacks over MeasureListener, each taking one TemperatureData: one for a reading
 * and one for a saved reading.
 */
package com.cydavo.koogeek.ble.listener.temperature;

import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.koogeek.ble.listener.MeasureListener;

public interface TemperatureDataListener extends MeasureListener{
    void onTemperatureData(TemperatureData data);

    void onTemperatureSaved(TemperatureData data);
}
