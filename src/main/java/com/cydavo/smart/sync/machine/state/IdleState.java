/*
 * State with code -1, reached by start: next stays in IdleState and cancel moves to WaitState. Its
 * status is the default -1, so the machine counts as not running.
 */
package com.cydavo.smart.sync.machine.state;

import com.cydavo.smart.sync.machine.SyncMachine;

/**
 * Desc:Idle状态
 * <p/>
 */
public class IdleState extends SyncState {
    public IdleState(SyncMachine machine) {
        super(machine);
    }

    @Override
    public void next() {
        machine.setState(machine.getIdleState());
    }

    @Override
    public void cancel() {
        machine.setState(machine.getWaitState());
    }

    @Override
    public int getCode() {
        return -1;
    }
}
