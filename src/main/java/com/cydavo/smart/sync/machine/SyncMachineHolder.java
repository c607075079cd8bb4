/*
 * Holds the single SyncMachine returned by SyncMachine.getInstance, created on first class
 * initialization.
 */
package com.cydavo.smart.sync.machine;

class SyncMachineHolder {
    final static SyncMachine instance = new SyncMachine();
}
