/*
 * Base for all machine states. Each state shares the owning StateMachine and one int value,
 * handles connect, timeout and disconnect events, and reports a code.
 */
package com.cydavo.koogeek.ble.state;

/**
 * 抽象状态 <br/>
 */

public abstract class State {
    protected StateMachine machine;
    protected int value;

    public State(StateMachine stateMachine) {
        this.machine = stateMachine;
    }

    /**
     * 主动切换到connected状态
     */
    public void proceed() {
        // By default, an explicit advance always lands in connected.
        machine.setState(machine.getConnected());
    }

    /**
     * 包含具体值，主动切换到reading状态
     *
     * @param value
     */
    public void submit(int value) {
        // The value is stored on the shared ReadingState, not on this state.
        ReadingState state = machine.getReading();
        state.submit(value);

        machine.setState(state);
    }


    /**
     * 连接
     */
    public abstract void onConnect();

    /**
     * 超时
     */
    public abstract void onTimeout();

    /**
     * 断开
     */
    public abstract void onDisconnect();


    /**
     * 状态编码
     *
     * @return
     */
    public abstract int getCode();


    public int getProgress() {
        // States that track no progress report -1.
        return -1;
    }

}
