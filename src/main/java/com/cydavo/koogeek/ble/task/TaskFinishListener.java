/*
 * Reports a finished task by its type code and characteristic UUID string; TaskWorker implements
 * it.
 */
package com.cydavo.koogeek.ble.task;

public interface TaskFinishListener {
    void onTaskFinish(int finishedTaskType, String finishedTaskCharacterUUid);
}
