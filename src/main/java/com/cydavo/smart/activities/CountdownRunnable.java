package com.cydavo.smart.activities;

/**
 * Counts the send-code button down once a second: each step posts -9 (show the seconds left) to
 * the screen's handler, the end posts -8 (sending allowed again).
 */
class CountdownRunnable implements Runnable {
    final RegisterActivity activity;

    CountdownRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.countdownSeconds > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            activity.countdownSeconds--;
            if (activity.countdownSeconds > 0) {
                activity.registerHandler.sendEmptyMessage(-9);
            }
        }
        activity.registerHandler.sendEmptyMessage(-8);
    }
}
