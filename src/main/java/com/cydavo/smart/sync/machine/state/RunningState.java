/*
 * State with code 1: next keeps it running and cancel moves to PausedState.
 */
package com.cydavo.smart.sync.machine.state;

import com.cydavo.smart.sync.machine.SyncMachine;

/**
 * Desc:Running状态
 * <p/>
 */
public class RunningState extends SyncState {

    public RunningState(SyncMachine machine) {
        super(machine);
    }

    @Override
    public void next() {
        machine.setState(machine.getRunningState());
    }

    @Override
    public void cancel() {
        machine.setState(machine.getPausedState());
    }

    @Override
    public int getCode() {
        return 1;
    }

    @Override
    public int getStatus() {
        // Returns the retries field inherited from SyncState, which ActiveState and PausedState
        // also report through this method.
        return retries;
    }
}
