/*
 * Pairing state, code -2, is the machine's start state. Connect and disconnect are ignored, and a
 * timeout moves to disconnected.
 */
package com.cydavo.koogeek.ble.state;

/**
 * 配对状态<br/>
 */

public class PairingState extends State {

    public PairingState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onTimeout() {
        machine.setState(machine.getDisconnected());
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public int getCode() {
        return -2;
    }
}
