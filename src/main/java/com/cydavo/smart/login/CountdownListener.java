/*
 * Receives tick and finish events from a countdown started through the countdown manager.
 */
package com.cydavo.smart.login;

/**
 * 计时器回调
 */

public interface CountdownListener {

    void onFinished();

    void onTick(long millisUntilFinished);
}
