/*
 * State with code -7: next and moveToIdle both lead to IdleState, and cancel leads to ErrorState.
 * Its status is the default -1.
 */
package com.cydavo.smart.sync.machine.state;

import com.cydavo.smart.sync.machine.SyncMachine;

/**
 * Desc:Reset状态
 * <p/>
 */
public class ResetState extends SyncState {
    public ResetState(SyncMachine machine) {
        super(machine);
    }

    @Override
    public void moveToIdle() {
        machine.setState(machine.getIdleState());
    }

    @Override
    public void next() {
        machine.setState(machine.getIdleState());
    }


    @Override
    public void cancel() {
        machine.setState(machine.getErrorState());
    }

    @Override
    public int getCode() {
        return -7;
    }
}
