/*
 * State with code -2 and the machine's starting state: next moves to StoppedState and cancel
 * leaves it unchanged. Its status is the default -1.
 */
package com.cydavo.smart.sync.machine.state;

import com.cydavo.smart.sync.machine.SyncMachine;

/**
 * Desc:Error状态
 * <p/>
 */
public class ErrorState extends SyncState {
    public ErrorState(SyncMachine machine) {
        super(machine);
    }

    @Override
    public void next() {
        machine.setState(machine.getStoppedState());
    }


    @Override
    public void cancel() {

    }

    @Override
    public int getCode() {
        return -2;
    }
}
