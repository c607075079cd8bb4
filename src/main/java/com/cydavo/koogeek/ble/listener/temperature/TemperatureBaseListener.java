/*
 * Empty subtype of TemperatureDataListener, combined with the sync listener in the composite type.
 */
package com.cydavo.koogeek.ble.listener.temperature;

public interface TemperatureBaseListener extends TemperatureDataListener{

}
