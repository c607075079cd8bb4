/*
 * A DeviceImpl subclass that adds no members of its own.
 */
package com.cydavo.smart.measure.device;

import com.cydavo.koogeek.ble.session.DeviceImpl;

public class BleDevice extends DeviceImpl {

}
