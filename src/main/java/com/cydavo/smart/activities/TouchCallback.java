package com.cydavo.smart.activities;

import android.view.MotionEvent;

/**
 * The interface Touch callback.
 */
public interface TouchCallback {

    /**
     * On touch event.
     *
     * @param event the event
     */
    void onTouchEvent(MotionEvent event);

    /**
     * On touch release.
     */
    void onTouchRelease();
}
