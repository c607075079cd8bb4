/*
 * Merges the temperature sync and base listeners, which share TemperatureDataListener, into one
 * type.
 */
package com.cydavo.koogeek.ble.listener.temperature;

public interface TemperatureCompositeListener extends TemperatureSyncListener,TemperatureBaseListener{

}
