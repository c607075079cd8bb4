/*
 * A callback invoked on each tick with a long value and an int count of seconds.
 */
package com.cydavo.smart.widget;

public interface TickListener
{
    void onTick(long accurate , int lapseSeconds);
}
