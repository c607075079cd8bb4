/*
 * Base of each sync step. reporter is null until setReporter, which SyncCoordinator.addTask calls
 * before the task runs.
 */
package com.cydavo.smart.sync;

public abstract class SyncTask {
    protected SyncPreferences reporter;

    public void setReporter(SyncPreferences reporter) {
        this.reporter = reporter;
    }

    public abstract void run();
}
