package com.cydavo.smart.activities;

/**
 * Posted when FitActivity shows its connecting dialog: after the 10 s timeout the dialog is
 * dismissed whether or not a device connected.
 */
class LoadingTimeoutRunnable implements Runnable {

    final FitActivity activity;

    LoadingTimeoutRunnable(FitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
    }
}
