/*
 * Runs a batch of sync tasks and announces when all of them have reported. addTask queues a task
 * and makes this coordinator its reporter. start resets the state, and runAll records the task
 * count, runs each task and empties the queue. Each putResult is stored and counted, and the call
 * that brings the count to the total adds result_sync 1 and broadcasts all stored results locally.
 * Each putFlag is broadcast on its own at once.
 */
package com.cydavo.smart.sync;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.smart.app.SmartApplication;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncCoordinator implements SyncPreferences {

    /**
     * Set in runAll before any task runs, so results reported synchronously inside a task's run
     * are compared against the right total.
     */
    private int totalCount;
    private AtomicInteger finishedCount = new AtomicInteger(0);

    /**
     * Keyed by result key. Two tasks reporting under one key leave only the later value, though
     * both are counted.
     */
    private Map<String, Integer> results = new HashMap<>();
    private List<SyncTask> tasks = new ArrayList<>();

    private boolean syncing;

    private LocalBroadcastManager broadcastManager;

    public SyncCoordinator() {
        totalCount = 0;
        broadcastManager = LocalBroadcastManager.getInstance(SmartApplication.getInstance().getApplicationContext());
    }

    /**
     * 任务添加到同步队列
     */
    public void addTask(SyncTask task) {
        task.setReporter(this);
        tasks.add(task);
    }

    /**
     * 同步队列所有任务
     */
    public void runAll() {
        totalCount = tasks.size();
        for (SyncTask task : tasks) {
            task.run();
        }
        // The queue is emptied here, so each sync must queue its tasks again with addTask.
        tasks.clear();
    }

    /**
     * Must be called before runAll. While syncing is false, putResult ignores results and does not
     * count them. The count and the results of an earlier sync are cleared, so each sync run by the
     * same coordinator broadcasts again.
     */
    public void start() {
        finishedCount.set(0);
        results.clear();
        syncing = true;
    }

    private boolean onTaskFinished(String key, int result) {
        if (syncing) {
            results.put(key, result);
            Logger.log("test", key + "---mFinishCount:" + finishedCount + "------TotalCount:" + totalCount);
            // Example: with three tasks, the third counted result brings the count to 3, ends
            // syncing and broadcasts. Any later result is ignored until start is called again.
            if (finishedCount.incrementAndGet() == totalCount) {
                syncing = false;
                results.put("result_sync", 1);
                broadcastResults("com.cydavo.koogeek.sync.all", results);
                return true;
            }
        }
        return false;
    }

    private void broadcastFlag(String action, boolean isSuccess) {
        Intent intent = new Intent(action);
        intent.putExtra("result_sync", isSuccess);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Each stored key becomes an integer extra of one intent.
     */
    private void broadcastResults(String action, Map<String, Integer> results) {
        Intent intent = new Intent(action);
        Set<String> keys = results.keySet();
        for (String key : keys) {
            intent.putExtra(key, results.get(key));
        }
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void putFlag(String key, boolean isSuccess) {
        broadcastFlag(key, isSuccess);
    }

    /**
     * Returns true only for the result that completes the sync.
     */
    @Override
    public boolean putResult(String key, int result) {
        return onTaskFinished(key, result);
    }
}
