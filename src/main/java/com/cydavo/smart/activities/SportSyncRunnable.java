/*
 * Copies the activity's last recorded time into the tick view when run, passing true to setTime.
 */
package com.cydavo.smart.activities;

class SportSyncRunnable implements Runnable {
    final SportActivity activity;

    SportSyncRunnable(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tickView.setTime(activity.currentTime, true);
    }
}
