/*
 * State with code -5, reached by next from ErrorState: next stays stopped and cancel returns to
 * ErrorState. Its status is the default -1.
 */
package com.cydavo.smart.sync.machine.state;

import com.cydavo.smart.sync.machine.SyncMachine;

/**
 * Desc:Stopped状态
 * <p/>
 */
public class StoppedState extends SyncState {

    public StoppedState(SyncMachine machine) {
        super(machine);
    }

    @Override
    public void next() {
        machine.setState(machine.getStoppedState());
    }


    @Override
    public void cancel() {
        machine.setState(machine.getErrorState());
    }

    @Override
    public int getCode() {
        return -5;
    }


}
