package com.cydavo.smart.activities;

import com.cydavo.smart.widget.TickListener;

/**
 * The type Seek callback.
 */
class SeekCallback implements TickListener {

    /**
     * The Activity.
     */
    final FitActivity activity;

    /**
     * Instantiates a new Seek callback.
     * @param activity the activity
     */
    SeekCallback(FitActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the time is kept; steps are ignored. FitNotifyRunnable later pushes currentTime to
     * tickView.
     */
    @Override
    public void onTick(long mil, int steps) {
        activity.currentTime = mil;
    }
}
