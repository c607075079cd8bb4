package com.cydavo.koogeek.ble.session;

/**
 * Follows the countdown of a running session: started, paused (stopped or reset before its time
 * ran out), each tick and the natural end.
 */
public interface SessionMonitor {
    /**
     * A sequence or timer was started.
     */
    void onTimerStart();

    /**
     * The session was stopped or reset before its time ran out.
     */
    void onTimerPause();

    /**
     * Called about once a second while the countdown runs.
     *
     * @param millisUntilFinished the millis until finished
     */
    void onTimeUpdate(long millisUntilFinished);

    /**
     * The countdown reached zero.
     */
    void onTimerFinish();
}
