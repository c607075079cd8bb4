/*
 * State with code -4, reached by cancel from IdleState: next returns to IdleState and cancel does
 * nothing.
 */
package com.cydavo.smart.sync.machine.state;

import com.cydavo.smart.sync.machine.SyncMachine;

/**
 * Desc: Wait状态
 * <p/>
 */
public class WaitState extends SyncState {
    public WaitState(SyncMachine machine) {
        super(machine);
    }

    @Override
    public void next() {
        machine.setState(machine.getIdleState());
    }

    @Override
    public void cancel() {

    }

    @Override
    public int getCode() {
        return -4;
    }
}
