package com.cydavo.smart.activities;

/**
 * Stores the top chart's height, the distance that slides it out of view. It is posted so it
 * reads the value after layout.
 */
class BloodCompleteTopRunnable implements Runnable {

    final BloodCompleteActivity activity;

    BloodCompleteTopRunnable(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.topHeight = activity.topChartView.getHeight();
    }
}
