/*
 * Closed state, code -4. Connect and disconnect events are ignored; only a timeout leaves it,
 * moving the machine to connected.
 */
package com.cydavo.koogeek.ble.state;

/**
 * 关闭状态<br/>
 */

public class ClosedState extends State {

    public ClosedState(StateMachine stateMachine) {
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
    }



    @Override
    public int getCode() {
        return -4;
    }
}
