/*
 * Empty package-private class with no fields or methods.
 */
package com.cydavo.koogeek.ble.task;

class TaskManagerStub {
}
