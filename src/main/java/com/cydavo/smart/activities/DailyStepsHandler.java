/*
 * Handles messages posted to the daily-steps screen. It reaches the activity through a weak
 * reference, so a queued message does not keep the activity alive, and it drops messages once the
 * activity is gone. What 1 resets the steps text and forwards the payload, while 2 and 3 scroll
 * the view to its top or bottom.
 */
package com.cydavo.smart.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The type Daily steps handler.
 */
class DailyStepsHandler extends Handler {

    private final WeakReference activityRef;

    /**
     * Instantiates a new Daily steps handler.
     *
     * @param activity the activity
     */
    public DailyStepsHandler(DailyStepsActivity activity) {
        this.activityRef = new WeakReference(activity);
    }


    @Override
    public void handleMessage(Message msg) {

        DailyStepsActivity activity = (DailyStepsActivity) activityRef.get();
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                activity.stepsText.setText("0");
                if (activity.stepsCallback != null) {
                    // Concatenating with "" turns a null payload into the text "null" rather than
                    // throwing.
                    activity.stepsCallback.update(msg.obj + "");
                }
                break;
            case 2:
                activity.scrollView.fullScroll(View.FOCUS_UP);
                break;
            case 3:
                activity.scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            default:
                break;
        }
    }
}
