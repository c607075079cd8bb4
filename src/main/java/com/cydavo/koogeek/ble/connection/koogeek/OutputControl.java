package com.cydavo.koogeek.ble.connection.koogeek;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.listener.balance.BalanceBaseListener;

/**
 * Device output controlability.
 * @param <T> type of listener
 */
public interface OutputControl<T extends BalanceBaseListener> extends ConnectionApi<T> {

    /**
     * Switch device power.
     * @param powerOn to indicate that.
     * @return true if the request was accepted.
     */
    boolean setPower(boolean powerOn);

    /**
     * Turn on/off light if this device supports.
     * @param lightOn lightOn
     * @return true if the request was accepted.
     */
    boolean setLight(boolean lightOn);

    /**
     * Turn off device.
     * @return false if the request was not sent.
     */
    boolean turnOff();


    /**
     * An implementation may queue a reset and still return false, so false does not mean nothing
     * was sent.
     */
    boolean sendReset();

}
