/*
 * Runnable that calls the daily steps activity's reloadData on whichever thread or handler runs
 * it.
 */
package com.cydavo.smart.activities;

/**
 * 数据更新线程
 */
class RefreshRunnable implements Runnable {
    final DailyStepsActivity activity;

    RefreshRunnable(DailyStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 重新加载数据
        activity.reloadData();
    }
}
