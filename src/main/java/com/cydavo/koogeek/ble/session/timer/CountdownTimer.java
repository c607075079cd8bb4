package com.cydavo.koogeek.ble.session.timer;

import android.os.CountDownTimer;

/**
 * <p>此类是一个普通的计时器，在每个间隔时间执行和结束调用特定的回调方法{@link TimerCallback}</p>
 */
class CountdownTimer extends CountDownTimer {
    TimerCallback callback;
    final TimerManager manager;

    /**
     * Instantiates a new Countdown timer.
     *
     * @param manager   The timer manager storing the timer
     * @param duration  The length of time to run the timer
     * @param intervals The interval in which to fire ticks
     * @param callback  The callback to execute on ticks
     */
    public CountdownTimer(TimerManager manager, long duration, long intervals, TimerCallback callback) {
        // Android's CountDownTimer delivers onTick and onFinish through a Handler. It must be
        // created on a thread with a Looper, and the callbacks run on that thread.
        super(duration, intervals);
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * 倒计时结束的回调
     */
    @Override
    public void onFinish() {
        callback.onFinish();
    }

    /**
     * 每个间隔执行一次。
     * @param millisUntilFinished 剩余的毫秒数
     */
    @Override
    public void onTick(long millisUntilFinished) {
        callback.onTick(millisUntilFinished);
    }
}
