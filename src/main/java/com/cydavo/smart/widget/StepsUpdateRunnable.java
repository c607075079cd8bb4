package com.cydavo.smart.widget;

/**
 * Shows a step count in StepsTrendView; posted by StepsUpdateListener.
 */
class StepsUpdateRunnable implements Runnable {

    final StepsTrendView trendView;
    final int steps;

    StepsUpdateRunnable(StepsTrendView trendView, int steps) {
        this.trendView = trendView;
        this.steps = steps;
    }

    @Override
    public void run() {
        trendView.updateSteps(steps);
    }
}
