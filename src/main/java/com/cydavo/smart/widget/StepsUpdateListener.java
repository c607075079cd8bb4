package com.cydavo.smart.widget;

import com.cydavo.smart.services.StepCallback;

/**
 * Receives step counts from the step service and shows them in StepsTrendView, on the view's
 * thread.
 */
class StepsUpdateListener implements StepCallback {

    final StepsTrendView trendView;

    StepsUpdateListener(StepsTrendView trendView) {
        this.trendView = trendView;
    }

    @Override
    public void onStepsChanged(int steps) {
        trendView.post(new StepsUpdateRunnable(trendView, steps));
    }
}
