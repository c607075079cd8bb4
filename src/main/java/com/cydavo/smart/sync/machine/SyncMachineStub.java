/*
 * Declares an empty package-private class with no members.
 */
package com.cydavo.smart.sync.machine;

class SyncMachineStub {
}
