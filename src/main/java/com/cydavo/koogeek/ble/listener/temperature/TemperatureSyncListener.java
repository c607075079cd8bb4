/*
 * Adds sync-side temperature callbacks: a long time, a MAC string, a list of TemperatureData, a
 * list of Integer indexes, and two calls with no arguments.
 */
package com.cydavo.koogeek.ble.listener.temperature;

import com.cydavo.koogeek.ble.entity.data.TemperatureData;

import java.util.List;

public interface TemperatureSyncListener extends TemperatureDataListener{

    void onTemperatureTime(long time);

    void onTemperatureDevice(String mac);

    void onTemperatureList(List<TemperatureData> list);

    void onTemperatureIndexes(List<Integer> indexes);

    void onTemperatureComplete();

    void onTemperatureReady();
}
