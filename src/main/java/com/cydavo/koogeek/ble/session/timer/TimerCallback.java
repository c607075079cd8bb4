package com.cydavo.koogeek.ble.session.timer;

/**
 * <p>定时器释放回调,可用于定时回调做一些事情</p>
 */
public interface TimerCallback {
    /**
     * 每个间隔执行一次。
     *
     * @param millisUntilFinished 剩余的毫秒数
     */
    void onTick(long millisUntilFinished);

    /**
     * 倒计时结束的回调
     */
    void onFinish();
}
