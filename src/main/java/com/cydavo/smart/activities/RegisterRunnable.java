/*
 * Hides the registration activity's progress indicator when run.
 */
package com.cydavo.smart.activities;

class RegisterRunnable implements Runnable {
    final RegisterActivity activity;

    RegisterRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
    }
}
