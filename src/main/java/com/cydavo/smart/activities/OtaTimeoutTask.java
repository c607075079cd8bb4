package com.cydavo.smart.activities;

/**
 * Runs 3 s after the device was shown and ends the check with the latest-version message.
 */
class OtaTimeoutTask implements Runnable {
    final OTAActivity activity;

    OtaTimeoutTask(OTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showLatestVersion();
        }
    }
}
