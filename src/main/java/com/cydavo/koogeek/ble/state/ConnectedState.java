/*
 * Connected state, code -1. A connect event moves on to scanning, a timeout stays in connected,
 * and a disconnect goes to closed.
 */
package com.cydavo.koogeek.ble.state;

/**
 * 连接状态<br/>
 */

public class ConnectedState extends State {

    /**
     * Cleared on each connect event before the move to scanning.
     */
    private boolean ready;

    public ConnectedState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onConnect() {
        this.ready = false;
        machine.setState(machine.getScanning());
    }

    @Override
    public void onTimeout() {
        machine.setState(machine.getConnected());
    }


    @Override
    public void onDisconnect() {
        machine.setState(machine.getClosed());
    }


    @Override
    public int getCode() {
        return -1;
    }
}
