/*
 * Holds the single DeviceManager, created on class load and returned by getInstance.
 */
package com.cydavo.koogeek.ble.manager;

class ManagerHolder {
    static final DeviceManager instance = new DeviceManager();
}
