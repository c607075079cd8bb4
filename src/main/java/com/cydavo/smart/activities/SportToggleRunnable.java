/*
 * Stops the sport activity's timer when run; it has no other effect.
 */
package com.cydavo.smart.activities;

class SportToggleRunnable implements Runnable {
    final SportActivity activity;

    SportToggleRunnable(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopTimer();
    }
}
