/*
 * Wait state, code -3. Connect and disconnect are ignored, and a timeout returns to reading.
 */
package com.cydavo.koogeek.ble.state;

/**
 * 等待状态<br/>
 */

public class WaitState extends State {
    public WaitState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onTimeout() {
        machine.setState(machine.getReading());
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public int getCode() {
        return -3;
    }

    @Override
    public int getProgress() {
        // Progress is the value still held by the reading state.
        ReadingState reading = machine.getReading();
        return reading.getProgress();
    }
}
