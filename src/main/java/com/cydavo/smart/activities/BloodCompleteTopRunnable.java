package com.cydavo.smart.activities;

/**
 * Stores the content's top offset. It is posted so it reads the value after layout.
 */
class BloodCompleteTopRunnable implements Runnable {

    final BloodCompleteActivity activity;

    BloodCompleteTopRunnable(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentTop = activity.contentView.getTop();
    }
}
