/*
 * Base for the machine's states: each holds the SyncMachine it steers and changes it only through
 * setState. Subclasses supply next, cancel and a code; moveToIdle selects IdleState and getStatus
 * gives -1 unless overridden.
 */
package com.cydavo.smart.sync.machine.state;

import com.cydavo.smart.sync.machine.SyncMachine;

public abstract class SyncState {
    protected SyncMachine machine;
    protected int retries;

    public SyncState(SyncMachine machine) {
        this.machine = machine;
    }

    /**
     * 移动到Idle状态
     */
    public void moveToIdle() {
        machine.setState(machine.getIdleState());
    }

    /**
     * 移动到下一步
     */
    public abstract void next();


    public abstract void cancel();

    public abstract int getCode();

    /**
     * @return 默认返回-1
     */
    public int getStatus() {
        return -1;
    }
}
