/*
 * Background thread that takes tasks from the queue one at a time, runs each through TaskExecutor,
 * then blocks until a matching finish report arrives or the read timeout passes. The current
 * task's type and characteristic UUID are kept in volatile fields so that onTaskFinish, called
 * from another thread, can match a report to the task and release the latch. quit sets the stop
 * flag and interrupts the thread to end the loop.
 */
package com.cydavo.koogeek.ble.task;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cydavo.koogeek.ble.config.BleConfig;
import com.cydavo.koogeek.ble.log.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TaskWorker extends Thread implements TaskFinishListener {

    private volatile boolean stopped = false;
    private volatile int queueType = 0;
    private volatile String queueCharacterUuid = "";
    private volatile CountDownLatch finishLatch;
    private final BlockingQueue<TaskEntity> queue;
    private TaskExecutor executor;

    public TaskWorker(BlockingQueue<TaskEntity> queue, TaskExecutor executor) {
        this.queue = queue;
        this.executor = executor;
    }

    public void quit() {
        stopped = true;
        // Interrupting wakes the thread from take or await; either way the loop then sees stopped
        // and ends.
        interrupt();
    }

    @Override
    public void run() {
        // Background priority keeps this dispatch loop below foreground threads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        TaskEntity task = null;
        while (!stopped) {
            long start = SystemClock.elapsedRealtime();
            try {
                task = queue.take();
                Logger.logInfo("Task Start Time:" + start);
            } catch (InterruptedException e) {
                if (stopped) break;
            }
            processTask(task);
        }
    }

    private void processTask(TaskEntity task) {
        // A null task or a null device is logged and skipped, and the loop goes on to the next
        // take.
        if (task == null) {
            Logger.logError("TaskEntity is null!");
            return;
        }
        if (task.getDevice() == null) {
            Logger.logError("TaskEntity's deviceEntity is null!");
            return;
        }
        String characterUuid = task.getCharacteristicUuid();
        int type = task.getType();
        // These are set before execute, so the match fields already describe this task when a
        // report arrives.
        queueCharacterUuid = characterUuid;
        queueType = type;
        try {
            // The latch exists before the task runs, so a finish report that arrives at once is
            // not lost.
            finishLatch = new CountDownLatch(1);
            executor.execute(task);
            // block until onTaskFinish reports this task or the timeout elapses
            // A timeout only moves on to the next task; the GATT operation is not cancelled.
            finishLatch.await(BleConfig.getInstance().getReadTimeout(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskFinish(int finishTaskType, String finishTaskCharacterUuid) {
        // Read before the type and UUID, which the worker writes before it swaps the latch.
        CountDownLatch latch = finishLatch;
        Logger.logInfo("onTaskFinish.finishTaskType" + finishTaskType + ",finishTaskCharacterUUid:" + finishTaskCharacterUuid +
                "queueType:" + queueType + ",queueCharacterUUid:" + queueCharacterUuid);
        // Example: for a queued type 1002 with UUID "abcd", a report of (1002, "ABCD") releases
        // the latch, while (1001, "abcd") or an empty UUID is ignored and the worker waits out the
        // timeout.
        if (TextUtils.isEmpty(finishTaskCharacterUuid)) return;
        if (queueType != finishTaskType) return;
        if (!finishTaskCharacterUuid.equalsIgnoreCase(queueCharacterUuid)) return;
        Logger.logInfo("onTaskFinish-success,type:" + finishTaskType + ", characterUUid:" + queueCharacterUuid);
        if (latch != null) {
            latch.countDown();
        }
    }

    public TaskFinishListener getTaskListener() {
        return this;
    }
}
