package com.cydavo.koogeek.ble.session;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.session.sequence.SequenceHolder;
import com.cydavo.koogeek.ble.listener.pair.PairDataListener;

/**
 * <p>使用此接口，绑定蓝牙连接状态接口和对设备功能操作的命令接口</p>
 */
public interface SessionListener<T extends PairDataListener> extends ConnectionApi<T> {

    /**
     * Start timer.
     *
     * @param duration The length in milliseconds to run the timer.
     */
    void startTimer(long duration);

    /**
     * Send the speed value to the device.
     *
     * @param speed the speed value
     */
    boolean sendSpeed(int speed);

    /**
     * Run the sequence with the given index for the given duration.
     *
     * @param index    index of the sequence
     * @param duration run time of the sequence
     */
    boolean startSequence(int index, long duration);

    /**
     * Handle notification.
     *
     * @param packet the packet
     */
    boolean handleNotification(byte[] packet);

    /**
     * Send a raw command to the device.
     *
     * @param command The command to be sent to the device
     */
    void sendRawCommand(int command);

    /**
     * Send the "turn off" command to the device.
     */
    void powerOff();

    /**
     * Send the current mode configuration to the device.
     */
    void sendConfig();

    /**
     * Send the "turn on" command to the device.
     */
    void powerOn();

    /**
     * Send a status request to the device.
     */
    void requestStatus();

    /**
     * Stop the running sequence and its timer.
     */
    boolean stopSequence();

    /**
     * Gets state.
     *
     * @return the Sequence State
     */
    SequenceHolder getState();

    /**
     * Stop sending commands to the device.
     */
    void stopSending();

    /**
     * Reset the internal state and cancel the running timer.
     */
    void reset();

    /**
     * Clear state.
     */
    void clearState();

    /**
     * Start the handler.
     */
    void start();

    /**
     * Set the working mode used by the next configuration frame.
     *
     * @param mode the mode
     */
    void setMode(int mode);
}
