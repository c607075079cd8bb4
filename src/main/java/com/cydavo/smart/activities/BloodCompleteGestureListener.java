package com.cydavo.smart.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener for the blood-results screen. Its onScroll defers to the default handling,
 * which returns false, so scrolls are not reported as consumed.
 */
class BloodCompleteGestureListener extends GestureDetector.SimpleOnGestureListener {

    final BloodCompleteActivity activity;

    BloodCompleteGestureListener(BloodCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
