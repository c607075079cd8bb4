/*
 * Runs a sync state machine whose behaviour lives in SyncState objects. start, stop and reset
 * forward to the current state's moveToIdle, next and cancel. Each state moves the machine by
 * calling setState with one of the shared state instances from the getters. Every state is built
 * once per machine with a back-reference to it. getStatusCode reports the current state's code and
 * getMode its status, where -1 means not running.
 */
package com.cydavo.smart.sync.machine;

import com.cydavo.smart.sync.machine.state.ActiveState;
import com.cydavo.smart.sync.machine.state.ErrorState;
import com.cydavo.smart.sync.machine.state.IdleState;
import com.cydavo.smart.sync.machine.state.PausedState;
import com.cydavo.smart.sync.machine.state.ResetState;
import com.cydavo.smart.sync.machine.state.RunningState;
import com.cydavo.smart.sync.machine.state.StoppedState;
import com.cydavo.smart.sync.machine.state.SyncState;
import com.cydavo.smart.sync.machine.state.WaitState;

/**
 * Desc:同步管理类
 * <p/>
 */
public class SyncMachine {

    public static SyncMachine getInstance() {
        return SyncMachineHolder.instance;
    }

    /**
     * Package-private, so outside code reaches the machine through getInstance.
     */
    SyncMachine() {
    }

    /**
     * 同步用户数据时间
     */
    private long lastSyncTime = 0;
    private long retryCount = 0;

    private ResetState resetState = new ResetState(this);
    private ActiveState activeState = new ActiveState(this);
    private WaitState waitState = new WaitState(this);
    private PausedState pausedState = new PausedState(this);
    private IdleState idleState = new IdleState(this);
    private ErrorState errorState = new ErrorState(this);
    private RunningState runningState = new RunningState(this);
    private StoppedState stoppedState = new StoppedState(this);
    /**
     * Starts in ErrorState (code -2), whose status is -1, so isRunning is false at first.
     */
    private SyncState currentState = errorState;

    /**
     * 开始
     */
    public void start() {
        // From any state this lands in IdleState (code -1); only ResetState overrides moveToIdle,
        // and it does the same.
        currentState.moveToIdle();
    }

    /**
     * 停止
     */
    public void stop() {
        // Trace: from Idle, stop stays in Idle; from Error it moves to Stopped, and a further stop
        // stays there.
        currentState.next();
    }

    public void reset() {
        // From Idle this goes to Wait and from Running to Paused; in Error, Paused and Wait it
        // does nothing.
        currentState.cancel();
    }

    //== 各MODE ===================================================================================

    /**
     * 获取当前状态码
     *
     * @return 状态码
     */
    public int getStatusCode() {
        return currentState.getCode();
    }

    public void setState(SyncState state) {
        currentState = state;
    }

    /**
     * 获取当前模式
     *
     * @return 模式，-1表示未运行
     */
    public int getMode() {
        return currentState.getStatus();
    }

    public boolean isRunning() {
        // True for RunningState, ActiveState and PausedState whenever RunningState's retries is
        // not -1; every other state reports -1.
        return getMode() != -1;
    }

    //== Getters / Setters ========================================================================


    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setRetryCount(long pCount) {
        this.retryCount = pCount;
    }

    public IdleState getIdleState() {
        return idleState;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    public RunningState getRunningState() {
        return runningState;
    }

    public StoppedState getStoppedState() {
        return stoppedState;
    }

    public PausedState getPausedState() {
        return pausedState;
    }

    public WaitState getWaitState() {
        return waitState;
    }


}
