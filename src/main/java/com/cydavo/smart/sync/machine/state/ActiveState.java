/*
 * State with code -6: next moves to RunningState and cancel moves to ErrorState.
 */
package com.cydavo.smart.sync.machine.state;

import com.cydavo.smart.sync.machine.SyncMachine;

/**
 * Desc:Active状态
 * <p/>
 */
public class ActiveState extends SyncState {
    public ActiveState(SyncMachine machine) {
        super(machine);
    }

    @Override
    public void next() {
        machine.setState(machine.getRunningState());
    }

    @Override
    public void cancel() {
        machine.setState(machine.getErrorState());
    }

    @Override
    public int getCode() {
        return -6;
    }

    @Override
    public int getStatus() {
        // Borrows RunningState's status, so getMode and isRunning answer as they would while
        // running.
        return machine.getRunningState().getStatus();
    }
}
