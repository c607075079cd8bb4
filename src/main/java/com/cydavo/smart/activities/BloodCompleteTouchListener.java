package com.cydavo.smart.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch to the gesture detector and returns false, so the view still receives and
 * handles the touch itself.
 */
class BloodCompleteTouchListener implements View.OnTouchListener {

    final BloodCompleteActivity activity;

    BloodCompleteTouchListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
