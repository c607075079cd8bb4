/*
 * Reading state, code 1. Connect goes to idle, a timeout stays here, and a disconnect goes to
 * wait.
 */
package com.cydavo.koogeek.ble.state;

/**
 * 读取状态<br/>
 */

public class ReadingState extends State {

    public ReadingState(StateMachine stateMachine) {
        super(stateMachine);
    }



    @Override
    public void submit(int value) {
        // Only stores the value. The base submit calls this method on the reading state, so
        // without this override it would call itself forever.
        this.value = value;
    }


    @Override
    public void onConnect() {
        machine.setState(machine.getIdle());
    }

    @Override
    public void onTimeout() {
        machine.setState(machine.getReading());
    }

    @Override
    public void onDisconnect() {
        machine.setState(machine.getWait());
    }


    @Override
    public int getCode() {
        return 1;
    }


    @Override
    public int getProgress() {
        return value;
    }
}
