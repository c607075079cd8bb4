package com.cydavo.koogeek.ble.session.timer;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>定时器管理器，用于触发计时器，每个间隔调用一次回调,回调在onTick()和onFinish()方法</p>
 */
public class TimerManager {
    private Map<String, CountdownTimer> timers;
    private static TimerManager instance;

    private TimerManager() {
        timers = new HashMap<>();
    }

    public static TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    /**
     * Schedule a timer with a specific name for ticks.
     *
     * @param start    The length of the timer.
     * @param interval The interval to fire ticks.
     * @param callback The callback to execute on ticks and finish.
     * @param name     The name to refer to the timer by.
     */
    public void schedule(long start, long interval, TimerCallback callback, String name) {
        // Cancelling first keeps at most one timer per name. Rescheduling a name restarts its
        // countdown from the full length.
        this.cancel(name);
        CountdownTimer timer = new CountdownTimer(this, start, interval, callback);
        timers.put(name, timer);
        runTimer(name);
    }

    /**
     * Runs a timer that is in the list.
     */
    private void runTimer(String name) {
        timers.get(name).start();
    }

    /**
     * Cancel a timer that is currently running.
     *
     * @param name the name
     */
    public void cancel(String name) {
        // Check that the key exists
        if (timers.containsKey(name)) {
            // Unknown names are ignored. The callback is cleared so the removed timer no longer
            // holds a reference to its owner.
            timers.get(name).cancel();
            // Release the callback reference
            timers.get(name).callback = null;
            timers.remove(name);
        }
    }
}
