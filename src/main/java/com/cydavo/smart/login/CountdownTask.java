/*
 * Adapts the platform CountDownTimer to a CountdownListener, forwarding each tick with the
 * remaining milliseconds and the final finish call to whatever listener the task holds at that
 * moment.
 */
package com.cydavo.smart.login;

import android.os.CountDownTimer;

class CountdownTask extends CountDownTimer {

    final CountdownManager manager;

    CountdownListener listener;

    public CountdownTask(CountdownManager manager, long millisInFuture, long countDownInterval, CountdownListener listener) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        listener.onFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick(millisUntilFinished);
    }
}
