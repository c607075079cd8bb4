/*
 * Runnable that unpacks a TaskEntity on a pool thread and hands its fields to the owning
 * TaskExecutor's sendCommand.
 */
package com.cydavo.koogeek.ble.task;

class ExecutorTask implements Runnable {
    /**
     * Executor whose package-private sendCommand performs the actual work.
     */
    final TaskExecutor owner;
    private TaskEntity task;

    ExecutorTask(TaskExecutor owner, TaskEntity task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        String serviceUUid = task.getServiceUuid();
        String characterUUid = task.getCharacteristicUuid();
        byte[] data = task.getData();
        int type = task.getType();
        owner.sendCommand(task.getGatt(), task.getDevice(), serviceUUid, characterUUid, data, type);
    }
}
