/*
 * Holds the singleton, which JVM class initialization builds on the first getInstance call.
 */
package com.cydavo.koogeek.ble.task;

class TaskManagerHolder {
    final static TaskManager INSTANCE = new TaskManager();
}
