/*
 * Creates the single BleConfig on the first access to INSTANCE.
 */
package com.cydavo.koogeek.ble.config;

/**
 * 单例
 */

class ConfigHolder {
    static final BleConfig INSTANCE = new BleConfig();
}
