/*
 * Keeps at most one running countdown per action key: starting a timer for a key first cancels and
 * forgets the one already stored under it, then stores and starts the new one. Cancelling also
 * clears the task's listener.
 */
package com.cydavo.smart.login;

import java.util.HashMap;
import java.util.Map;

public class CountdownManager {

    private static CountdownManager instance;

    private Map<String, CountdownTask> timers;

    private CountdownManager() {
        timers = new HashMap<>();
    }

    public static CountdownManager getInstance() {
        if (instance == null)
            instance = new CountdownManager();

        return instance;
    }

    public void startTimer(long millisInFuture, long countDownInterval, CountdownListener listener, String action) {
        cancelTimer(action);
        CountdownTask timer = new CountdownTask(this, millisInFuture, countDownInterval, listener);
        timers.put(action, timer);
        runTimer(action);
    }

    private void runTimer(String action) {
        CountdownTask timer = timers.get(action);
        timer.start();
    }

    /**
     * An action with no stored timer is ignored.
     */
    public void cancelTimer(String action) {
        if (timers.containsKey(action)) {
            timers.get(action).cancel();
            // Clearing the listener drops the task's reference to the caller once it is cancelled.
            timers.get(action).listener = null;
            timers.remove(action);
        }
    }
}
