/*
 * Process-wide singleton that owns the task queue, the TaskWorker that consumes it, and the
 * TaskExecutor the worker runs tasks on. start must be called before addTask, clearTasksForDevice
 * or getWorker, because those fields are created only there.
 */
package com.cydavo.koogeek.ble.task;

import android.text.TextUtils;

import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public class TaskManager {

    private TaskWorker worker;
    private TaskExecutor executor;

    private LinkedBlockingQueue<TaskEntity> taskQueue;

    TaskManager() {

    }

    public static TaskManager getInstance() {
        return TaskManagerHolder.INSTANCE;
    }

    public void start() {
        // Restarting quits the previous worker; tasks left in the old queue are abandoned because
        // the new worker reads only the new queue.
        stopWorker();
        taskQueue = new LinkedBlockingQueue<>();
        executor = new TaskExecutor();
        worker = new TaskWorker(taskQueue, executor);
        worker.start();
    }

    public void stopWorker() {
        if (worker != null) worker.quit();
    }

    /**
     * 增加一个Task
     */
    public void addTask(final TaskEntity task) {
        taskQueue.add(task);
    }

    public void clearTasksForDevice(String mac) {
        Logger.logBlock("clearTaskForDevice", "Device MacAddress:" + mac);
        if (TextUtils.isEmpty(mac)) return;
        for (TaskEntity task : taskQueue) {
            DeviceSpec deviceEntity = task.getDevice();
            // Removes every task whose device MAC matches, ignoring case, and also every task with
            // a null device. The queue's iterator is weakly consistent, so removing while
            // iterating does not throw.
            if (deviceEntity != null && !mac.equalsIgnoreCase(deviceEntity.getMac())) continue;
            taskQueue.remove(task);
        }
    }

    public TaskFinishListener getWorker() {
        return worker.getTaskListener();
    }

}
