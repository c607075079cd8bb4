/*
 * Idle state, code -6. Connect is ignored, a timeout goes to reading, and a disconnect goes to
 * pairing.
 */
package com.cydavo.koogeek.ble.state;

/**
 * 空闲状态<br/>
 */

public class IdleState extends State {

    public IdleState(StateMachine stateMachine) {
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
        machine.setState(machine.getPairing());
    }


    @Override
    public int getCode() {
        return -6;
    }


    @Override
    public int getProgress() {
        // Reports the value last stored in the reading state, since idle keeps none of its own.
        ReadingState reading = machine.getReading();
        return reading.getProgress();
    }
}
