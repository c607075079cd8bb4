package com.cydavo.koogeek.ble.session;

/**
 * Follows the countdown of a running session: started, stopped, each tick and the natural end.
 */
public interface SessionMonitor {
    /**
     * A sequence or timer was started.
     */
    void onStart();

    /**
     * The session was stopped or reset before its time ran out.
     */
    void onStop();

    /**
     * Called about once a second while the countdown runs.
     *
     * @param millisUntilFinished the millis until finished
     */
    void onTick(long millisUntilFinished);

    /**
     * The countdown reached zero.
     */
    void onFinish();
}
