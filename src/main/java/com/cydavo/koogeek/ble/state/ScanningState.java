/*
 * Scanning state, code -7. Connect is ignored, a timeout or proceed moves to connected, a
 * disconnect goes to pairing, and submit stores the value and moves to reading.
 */
package com.cydavo.koogeek.ble.state;

/**
 * 扫描状态<br/>
 */

public class ScanningState extends State {

    public ScanningState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onTimeout() {
        machine.setState(machine.getConnected());
    }

    @Override
    public void onDisconnect() {
        machine.setState(machine.getPairing());
    }


    @Override
    public void proceed() {
        machine.setState(machine.getConnected());
    }
    @Override
    public void submit(int temp) {
        // Example: submit(42) sets reading's value to 42, then makes reading current, so
        // getProgress returns 42.
        ReadingState state = machine.getReading();
        state.submit(temp);

        machine.setState(state);
    }


    @Override
    public int getCode() {
        return -7;
    }
}
