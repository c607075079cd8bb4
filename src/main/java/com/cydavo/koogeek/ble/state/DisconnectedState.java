/*
 * Disconnected state, code -5. Connect events are ignored, a timeout keeps the machine here, and a
 * disconnect event returns it to pairing.
 */
package com.cydavo.koogeek.ble.state;

/**
 * 断开状态<br/>
 */

public class DisconnectedState extends State {

    public DisconnectedState(StateMachine stateMachine) {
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
        machine.setState(machine.getPairing());
    }

    @Override
    public int getCode() {
        return -5;
    }
}
