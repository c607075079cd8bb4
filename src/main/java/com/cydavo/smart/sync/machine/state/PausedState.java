/*
 * State with code -3, entered when RunningState is cancelled: next resumes RunningState and cancel
 * does nothing.
 */
package com.cydavo.smart.sync.machine.state;

import com.cydavo.smart.sync.machine.SyncMachine;

/**
 * Desc:Paused状态
 * <p/>
 */
public class PausedState extends SyncState {

    public PausedState(SyncMachine machine) {
        super(machine);
    }

    @Override
    public void next() {
        machine.setState(machine.getRunningState());
    }

    @Override
    public void cancel() {


    }

    @Override
    public int getCode() {
        return -3;
    }

    @Override
    public int getStatus() {
        // Shares RunningState's status, so isRunning gives the same answer while paused.
        return machine.getRunningState().getStatus();
    }
}
