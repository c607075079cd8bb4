/*
 * Lists the advertised Bluetooth names that the default device scan matches against.
 */
package com.cydavo.koogeek.ble.devices;

/**
 * Supported Device Models
 */
public class DeviceModels {

    public static final String[] modelNames = {"Koogeek-S1", "KS-SG1", "KS-FG1", "KS-FG2", "KS-T1", "KS-BP1", "KS-BP2", "KS-BT1", "KS-BP2A", "KS-FG5"};

}
